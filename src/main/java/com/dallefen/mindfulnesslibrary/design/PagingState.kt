package com.dallefen.mindfulnesslibrary.design

/**
 * Load-more state of a paged list. Complete means nothing more to load; EOF, EndReached and
 * NoMore are the names some callers use for it.
 */
enum class PagingState {
    HasMore,
    Appending,
    Error,
    Complete;

    companion object {
        val EOF = Complete
        val EndReached = Complete
        val NoMore = Complete

        /** Key of the load-more footer item in a lazy list. */
        const val LOADING_MORE = "loading_more"
    }
}
