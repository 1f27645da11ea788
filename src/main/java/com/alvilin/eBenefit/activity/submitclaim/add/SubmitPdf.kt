/*
 * Holds the text fields of a submitted claim, each a mutable String.
 */
package com.alvilin.eBenefit.activity.submitclaim.add

class SubmitPdf(
    var name: String,
    var policyPeriod : String,
    var benefit : String,
    var diagnose : String,
    var disharge : String,
    var totalBilling : String,
    var cardNo : String,
    var submitDate : String,
    )
