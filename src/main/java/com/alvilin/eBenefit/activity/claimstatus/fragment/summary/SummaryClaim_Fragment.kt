/*
 * Shows the claim summary tab by inflating its layout. createHeader can also build SOAP request
 * text for the EB_ListProviderExclusionJSON operation and store it in headerXML. In that envelope,
 * every filter element is empty except isactive, which is set to 1.
 */
package com.alvilin.eBenefit.activity.claimstatus.fragment.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.claimstatus.TabActivity
import com.alvilin.eBenefit.util.Loading
import com.tuyenmonkey.mkloader.MKLoader

class SummaryClaim_Fragment : Fragment() {
    var pLoading: Loading?=null
    var tabActivity: TabActivity?=null
    /**
     * Empty until createHeader runs; after that it holds the full SOAP envelope, including the
     * body.
     */
    var headerXML: String = ""
    var lParentSomethingWrong: LinearLayout?=null
    var vRefresh: LinearLayout?=null
    var pbLoadingSomething: MKLoader?=null
    var lParentMaster: LinearLayout?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_summary_claim_, container, false)
    }

    /**
     * Replaces headerXML on each call, so calling it again gives the same text instead of
     * appending to it.
     */
    fun createHeader(){
        headerXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \n" +
                "  <soap:Body> \n" +
                "    <EB_ListProviderExclusionJSON xmlns=\"http://tempuri.org/\">\n" +
                "      <id></id> \n" +
                "      <providerid></providerid> \n" +
                "      <providername></providername> \n" +
                "      <address></address> \n" +
                "      <city></city> \n" +
                "      <isactive>1</isactive> \n" +
                "    </EB_ListProviderExclusionJSON> \n" +
                "  </soap:Body> \n" +
                "</soap:Envelope>"
    }
}
