package com.dallefen.mindfulnesslibrary.network.entity

/**
 * The params object a VAS check carries; no caller reads its fields.
 */
class Params
