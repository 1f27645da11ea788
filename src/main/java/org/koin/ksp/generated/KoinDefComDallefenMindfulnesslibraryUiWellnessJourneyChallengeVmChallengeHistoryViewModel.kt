/*
 * Declares an empty class that defines no members and no behaviour.
 */
package org.koin.ksp.generated

class KoinDefComDallefenMindfulnesslibraryUiWellnessJourneyChallengeVmChallengeHistoryViewModel
