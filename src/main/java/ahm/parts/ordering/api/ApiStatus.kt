/*
 * Lists the states an API call can report, from loading to error.
 */
package ahm.parts.ordering.api

enum class ApiStatus {
    LOADING ,
    SUCCESS ,
    WRONG ,
    EMPTY ,
    ERROR
}
