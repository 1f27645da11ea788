/*
 * Declares an empty public class with no members, state or behavior of its own.
 */
package org.koin.ksp.generated

public class KoinDefComDallefenCvandroidStoreStorage
