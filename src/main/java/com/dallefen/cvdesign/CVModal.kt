package com.dallefen.cvdesign

class CVModal {

    /**
     * A when over this two-value enum needs no else branch.
     */
    enum class Status {
        DEFAULT, ERROR
    }


}
