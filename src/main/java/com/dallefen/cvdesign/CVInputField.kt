package com.dallefen.cvdesign

object CVInputField {

    /**
     * Sealed with object variants only, so a when over them needs no else branch.
     */
    sealed class InputType {
        object Text: InputType()
        object Icon: InputType()
        object Column2: InputType()
        object Textarea: InputType()
        object TextOnly: InputType()
    }
}
