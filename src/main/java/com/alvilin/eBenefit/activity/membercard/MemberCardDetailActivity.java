/*
 * Shows a member's insurance card and its partner cards (HaloDoc, flexible benefit, OP365,
 * Medivac, EAP), and lets the user download or share each card as a PDF. The card data comes from
 * one of two sources, chosen in onCreate. With "from_membership" it is fetched from the API
 * through hitApi and getMemberCardDetail. Otherwise it is parsed from a "json" extra. Both paths
 * fill memberCardList and then call setViewContent, which draws the main card and any partner card
 * whose number came in the launching intent. The tap, download and share handlers read
 * memberCardList, so they do nothing until it is set. The isUpdateCard flag decides whether
 * leaving returns result code 4 to the caller.
 */
package com.alvilin.eBenefit.activity.membercard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.helper.DownloadTools;
import com.alvilin.eBenefit.helper.download_file_helper.membercard.DownloadFileHelperMemberCard;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.service.ApiInterface;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.Loading;
import com.alvilin.eBenefit.util.See;

import io.rmiri.skeleton.SkeletonGroup;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberCardDetailActivity extends BaseActivity{

    /**
     * View references bound in onCreate. The partner-card views are bound later in setViewContent,
     * so they stay null until card data has loaded.
     */
    LinearLayout lTabCard,btnDownload,linCardAll, lCardNoHaloDoc, lCardNoOP365, lCardMedivac, lCardEAP, lHeader, lDownload, lShare,lCardFlexBen;
    ImageView ivBackground, ivBackgroundHaloDoc, ivBackgroundOP365, ivBackgroundMedivac, ivBackgroundEAP, imageHaloDoc, imageOP365,ivBackgroundFlexBen,ivShare;
    LinearLayout cvParent;
    RelativeLayout rBack;
    /**
     * Each partner card has its own name/number TextViews. HaloDoc has two sets, one for the VIP
     * layout and one for the non-VIP layout.
     */
    TextView tvNumber,tvName, tvCompanyName, tvNomorPeserta, tvNamaPeserta, tvAdministratorKlaim, tvNamaPerusahaan,tvNomorPesertaVip, tvNamaPesertaVip, tvNomorPesertaOP365, tvNamaPesertaOP365, tvNomorPesertaMedivac, tvNamaPesertaMedivac, tvNomorPesertaEAP, tvNamaPesertaEAP,tvNamaPesertaFlexBen,tvNomorPesertaFlexBen;
    Loading pbLoading;
    /**
     * The card being shown. It is null until the intent JSON is parsed or the API answers, and
     * every click handler checks it before use.
     */
    MemberCardList memberCardList;
    /**
     * JSON form of memberCardList, forwarded to ChooseMemberCardActivity. After an API fetch it is
     * rebuilt from the parsed object, so both sources hand the chooser the same shape.
     */
    String str_json;
    SkeletonGroup skeletonGroup, skeletonGroupHaloDoc, skeletonGroupOP365, skeletonGroupMedivac, skeletonGroupEAP, skeletonGroupFlexBen;
    LoadImage loadImage;

    /**
     * isFromMember selects the network path. isUpdateCard makes onBackPressed return result code
     * 4. isMemberCard selects the "show" layout and makes a card tap copy the number instead of
     * opening the chooser.
     */
    Boolean isFromMember=false,isUpdateCard=false,isMemberCard=false;

    /**
     * Read from the "vip_member" extra. It is sent to the detail API and chooses between the VIP
     * and non-VIP HaloDoc layouts and URL flag.
     */
    Boolean isVipMember = false;

    /**
     * Created in setViewContent, so it is null before the first card is drawn. onActivityResult
     * uses it to drop a cached PDF after the card image changes.
     */
    DownloadFileHelperMemberCard downloadFileHelper;

    String productMember ="";

    /**
     * Card number sent to the detail API. In onCreate it may be replaced by the Medivac, EAP or
     * OP365 number, depending on which one is present.
     */
    String cardNoMemberShip;

    /**
     * Set by the download and share handlers to the default file name. fileDownload keeps the
     * directory last handed to DownloadTools.
     */
    String fileNameDownload ="";
    File fileDownload;

    private LinearLayout lrContentHaloDocVip, lrContentHaloDocNonVip;

    /**
     * Per-partner values copied from intent extras. After setViewContent runs, the number fields
     * hold the display form, grouped in blocks of four.
     */
    String cardNoHaloDoc = "", namaPerusahaan = "",namaPeserta ="", urlData="";

    String cardNoFlexBen = "", namaPesertaFlexBen ="";

    String cardNoOP365 = "",namaPerusahaanOP365 ="", namaPesertaOP365 ="";

    String cardNoMedivac = "",namaPesertaMedivac ="";

    String cardNoEAP = "",namaPesertaEAP ="";

    /**
     * From the "cardtype" extra, with null turned into "". Compared case-insensitively in onCreate
     * to pick the Medivac or EAP number.
     */
    private String cardType = "";


    /**
     * From the "card_type" extra, lowercased, and passed to the detail API. It keeps its previous
     * value, initially "", when that extra is absent or empty.
     */
    String CardType = "";

    /**
     * Passed to the detail API with the card number. It may be null when the "member_no" extra is
     * absent.
     */
    private String memberNo = "";

    /**
     * Picks the layout, binds the shared views, loads the card from the API or from the intent
     * JSON, and wires the back, tap, download and share handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isMemberCard = getIntent().getBooleanExtra("from_membercard",false);
        isVipMember = getIntent().getBooleanExtra("vip_member",false);

        // The "show" layout is used when opened from the member-card list; otherwise the default
        // detail layout is used.
        if (!isMemberCard) {
            setContentView(R.layout.activity_member_card_detail);
        } else {
            setContentView(R.layout.activity_member_card_detail_show);
        }

        // The loading dialog must exist before observeData, because a renew event triggers a fetch
        // that shows it.
        pbLoading = new Loading(MemberCardDetailActivity.this);
        btnDownload = findViewById(R.id.btnDownload);
        ivShare = findViewById(R.id.ivShare);
        lHeader = findViewById(R.id.lHeader);
        rBack = findViewById(R.id.rBack);
        lDownload = findViewById(R.id.lDownload);
        lShare = findViewById(R.id.lShare);
        skeletonGroup = findViewById(R.id.skeletonGroup);
        ivBackground = findViewById(R.id.ivBackground);
        cvParent = findViewById(R.id.cvParent);
        tvNumber = findViewById(R.id.tvNumber);
        tvName = findViewById(R.id.tvName);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        lTabCard = findViewById(R.id.lTabCard);
        loadImage = new LoadImage(MemberCardDetailActivity.this);
        linCardAll = findViewById(R.id.linCardAll);
        // Registered before any fetch, so a later renew-success signal reloads the card with the
        // same card and member numbers.
        observeData();



        isFromMember = getIntent().getBooleanExtra("from_membership",false);
        if (isFromMember) {
            productMember = getIntent().getStringExtra("product_member");
            cardNoMemberShip = getIntent().getStringExtra("cardno_membership");
            memberNo = getIntent().getStringExtra("member_no");
            // Null extras become "" so the equals calls below cannot throw.
            cardType  = (getIntent().getStringExtra("cardtype") !=null ? getIntent().getStringExtra("cardtype") :"") ;
            cardNoMedivac  = (getIntent().getStringExtra("cardno_medivac") !=null ? getIntent().getStringExtra("cardno_medivac") : "");
            cardNoEAP  = (getIntent().getStringExtra("cardno_eap") !=null ? getIntent().getStringExtra("cardno_eap") : "");
            cardNoOP365  = (getIntent().getStringExtra("cardno_op365") !=null ? getIntent().getStringExtra("cardno_op365") : "");
            // Order of choice: a Medivac card type with a Medivac number, then an EAP card type
            // with an EAP number, then any OP365 number, then a flexible-benefit product or a
            // non-empty membership number. For example, cardtype "MEDIVAC" lowercases to "medivac"
            // and sends the Medivac number instead of the membership number.
            if (cardType.toLowerCase().equals("medivac") && !cardNoMedivac.equals("")) {
                cardNoMemberShip = cardNoMedivac;
                hitApi();
            } else if (cardType.toLowerCase().equals("eap") && !cardNoEAP.equals("")) {
                cardNoMemberShip = cardNoEAP;
                hitApi();
            } else if (cardNoOP365 != null && !cardNoOP365.equals("")) {
                cardNoMemberShip = cardNoOP365;
                hitApi();
            } else {
                if (productMember != null && productMember.equals("FLEXI BENEFIT MEDICARE")) {
                    hitApi();
                } else if (cardNoMemberShip != null && !cardNoMemberShip.equals("")) {
                    hitApi();
                } else {
                    // Only reached when no usable card number is found. No request is made, and
                    // the dialog's only button leaves the screen.
                    dialogCardNoEmpty();
                }
            }
        } else {
            // Local path: the caller passes the full card as JSON, so nothing is fetched and the
            // view is drawn at once.
            str_json  = getIntent().getStringExtra("json");
            memberCardList = new Gson().fromJson(str_json,MemberCardList.class);
            productMember = memberCardList.getProduct();


            setViewContent();
        }

        Drawable drawableShareImage = getResources().getDrawable(R.drawable.ic_share);
        int colorShareImage = getResources().getColor(R.color.white);
        // SRC_IN keeps the icon's shape and paints all its visible pixels with the colour, here
        // white.
        Companion.setDrawableDynamicDrawable(ivShare,drawableShareImage,colorShareImage, PorterDuff.Mode.SRC_IN);


        rBack.setOnClickListener(v -> onBackPressed());

        lTabCard.setOnClickListener(v -> {
            // No card to act on until the detail has loaded.
            if (memberCardList == null) return;
            // On the detail layout a tap opens the card chooser with request code 5, which
            // onActivityResult matches together with result code 4.
            if (!isMemberCard) {
                Intent intent = new Intent(MemberCardDetailActivity.this, ChooseMemberCardActivity.class);
                intent.putExtra("json", str_json);
                intent.putExtra("product_member",productMember);
                startActivityForResult(intent, 5);
                setOveridePendingTransisi(MemberCardDetailActivity.this);
            } else {
                // Copies the first non-empty partner number in the order HaloDoc, Medivac, EAP,
                // OP365, or else the main card number. Spaces are removed first, so "1234 5678" is
                // copied as "12345678".
                if (getIntent().getStringExtra("cardno_halodoc") != null && !getIntent().getStringExtra("cardno_halodoc").equals("")) {
                    copyTextClipboard(getIntent().getStringExtra("cardno_halodoc").replace(" ", ""));
                    snackbar(lTabCard, "Copied Card Number");
                } else if (getIntent().getStringExtra("cardno_medivac") != null && !getIntent().getStringExtra("cardno_medivac").equals("")) {
                    copyTextClipboard(getIntent().getStringExtra("cardno_medivac").replace(" ", ""));
                } else if (getIntent().getStringExtra("cardno_eap") != null && !getIntent().getStringExtra("cardno_eap").equals("")) {
                    copyTextClipboard(getIntent().getStringExtra("cardno_eap").replace(" ", ""));
                    snackbar(lTabCard, "Copied Card Number");
                } else if (getIntent().getStringExtra("cardno_op365") != null && !getIntent().getStringExtra("cardno_op365").equals("")) {
                    copyTextClipboard(getIntent().getStringExtra("cardno_op365").replace(" ", ""));
                    snackbar(lTabCard, "Copied Card Number");
                } else if (getIntent().getStringExtra("cardno_op365") != null && !getIntent().getStringExtra("cardno_op365").equals("")) {
                    copyTextClipboard(getIntent().getStringExtra("cardno_op365").replace(" ", ""));
                    snackbar(lTabCard, "Copied Card Number");
                } else {
                    copyTextClipboard(memberCardList.getCardNo().replace(" ", ""));
                    snackbar(lTabCard, "Copied Card Number");
                }
            }
        });


        // Back button slides in from the left and the header rises into place. Both are purely
        // visual.
        Animation animation = AnimationUtils.loadAnimation(MemberCardDetailActivity.this, R.anim.item_animation_slide_left_1300);
        setAnimationObject(animation, rBack);

        Animation animationFadeUp = AnimationUtils.loadAnimation(MemberCardDetailActivity.this, R.anim.item_animation_fall_up);
        setAnimationObject(animationFadeUp, lHeader);

        btnDownload.setOnClickListener(v -> {
            // The product is re-read from the intent here, so in the JSON path it is null unless
            // the caller also sent "product_member".
            if (memberCardList == null) return;
            productMember = getIntent().getStringExtra("product_member");
            String companyCard = "";
            // An empty sub-company falls back to the main company name. The same rule is used on
            // screen and in the share URL.
            if (memberCardList.getSubCompany().isEmpty()) {
                companyCard = memberCardList.getCompany();
            } else {
                companyCard = memberCardList.getSubCompany();
            }

            // Default PDF URL for the main card. Spaces are stripped from the image name and
            // encoded as %20 in card number and name, so "First Last" becomes "First%20Last". The
            // company is appended as is in this default URL.
            urlData = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+memberCardList.getCardNo().replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&company="+companyCard;
            // File name is name, card number and image name joined by spaces, followed by
            // directoryBase(). fileNameDownload keeps only this default, even if a partner block
            // below replaces fileName.
            String fileName = memberCardList.getMemberName() + " " + memberCardList.getCardNo() + " " + memberCardList.getMemberCard() + directoryBase();
            fileNameDownload = fileName;

            // The partner blocks run in order and each one overwrites url and fileName when its
            // number is present. For a mixed intent the last match wins: EAP over Medivac over
            // OP365 over flexible benefit over HaloDoc over the default.
            if (getIntent().getStringExtra("cardno_halodoc") != null) {
                cardNoHaloDoc = getIntent().getStringExtra("cardno_halodoc");
                    if (!isVipMember) {
                        // group the card number in blocks of four digits
                        cardNoHaloDoc = cardNoHaloDoc.replaceAll("(.{4})", "$1 ");
                        // Strips the trailing space that appears when the length is a multiple of
                        // four. "12345678" becomes "1234 5678 " and then "1234 5678", while
                        // "1234567890" becomes "1234 5678 90" with nothing to strip.
                        if (cardNoHaloDoc.endsWith(" ")) {
                            cardNoHaloDoc = cardNoHaloDoc.substring(0, cardNoHaloDoc.length() - " ".length());
                        }
                    }

                // Non-VIP numbers reach the URL grouped, so "1234 5678" is sent as "1234%205678".
                // VIP numbers go through unchanged. The vip flag is the literal "true" or "false".
                if (!cardNoHaloDoc.equals("")) {
                    String isVIP = "";
                    if (isVipMember) {
                        isVIP = "true";
                    } else {
                        isVIP = "false";
                    }
                    urlData = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard()+"&card_no="+cardNoHaloDoc.replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&company="+companyCard.replaceAll(" ","%20")+"&flag=halodoc&vip="+isVIP;
                    // The file name uses the raw extra, not the grouped number used in the URL.
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_halodoc")+ " "  + memberCardList.getMemberCard() + directoryBase();
                }
            }

            // The flexible-benefit card is chosen by an exact, case-sensitive product match and
            // uses the "cardno_membership" number with flag=flexben.
            if (productMember != null && productMember.equals("FLEXI BENEFIT MEDICARE")) {
                    cardNoMemberShip = getIntent().getStringExtra("cardno_membership");
                    if (cardNoMemberShip != null && !cardNoMemberShip.equals("")) {
                        urlData = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url=" + memberCardList.getMemberCard() + "&card_no=" + getIntent().getStringExtra("cardno_membership").replaceAll(" ", "%20") + "&name=" + memberCardList.getMemberName().replaceAll(" ", "%20") + "&company=" + companyCard.replaceAll(" ", "%20") + "&flag=flexben";
                        fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_membership") + " " + memberCardList.getMemberCard() + directoryBase();
                    }
                }

            if (getIntent().getStringExtra("cardno_op365") != null) {
                cardNoOP365 = getIntent().getStringExtra("cardno_op365");
                if (!cardNoOP365.equals("")) {
                    urlData = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard()+"&card_no="+getIntent().getStringExtra("cardno_op365").replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&company="+companyCard.replaceAll(" ","%20")+"&flag=op365";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_op365") + " " + memberCardList.getMemberCard() + directoryBase();
                }
                Log.e("urlData",urlData);
            }

            // The Medivac and EAP URLs carry no company parameter. Only their card number, name
            // and flag differ from the default.
            if (getIntent().getStringExtra("cardno_medivac") != null) {
                cardNoMedivac = getIntent().getStringExtra("cardno_medivac");
                if (!cardNoMedivac.equals("")) {
                    urlData = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+getIntent().getStringExtra("cardno_medivac").replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&flag=medivac";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_medivac") + " " + memberCardList.getMemberCard() + directoryBase();
                }
            }

            if (getIntent().getStringExtra("cardno_eap") != null) {
                cardNoEAP = getIntent().getStringExtra("cardno_eap");
                if (!cardNoEAP.equals("")) {
                    urlData = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+getIntent().getStringExtra("cardno_eap").replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&flag=eap";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_eap") + " " + memberCardList.getMemberCard() + directoryBase();
                }
                Log.e("urlData",urlData);
            }
            // Downloads into the member's card directory. isUpdateCard is left true afterwards, so
            // leaving this screen later returns result code 4.
            downloadAndShowPdf(urlData,fileName);
        });




        // Builds the same URL and file name as the download handler, with the same precedence
        // among partner cards. Here the default company is also appended without encoding, but the
        // image name has its spaces removed in every branch.
        lShare.setOnClickListener(v -> {
            if (memberCardList == null) return;
            String companyCard ="";
            if (memberCardList.getSubCompany().isEmpty()) {
                companyCard = memberCardList.getCompany();
            } else {
                companyCard = memberCardList.getSubCompany();
            }
            String url = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+memberCardList.getCardNo().replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&company="+companyCard;
            String fileName = memberCardList.getMemberName() + " " + memberCardList.getCardNo() + " " + memberCardList.getMemberCard() + directoryBase();
            fileNameDownload = fileName;

            if (getIntent().getStringExtra("cardno_halodoc") != null) {
                cardNoHaloDoc = getIntent().getStringExtra("cardno_halodoc");
                  if (!isVipMember) {
                    cardNoHaloDoc = cardNoHaloDoc.replaceAll("(.{4})", "$1 ");
                    if (cardNoHaloDoc.endsWith(" ")) {
                        cardNoHaloDoc = cardNoHaloDoc.substring(0, cardNoHaloDoc.length() - " ".length());
                    }
                  }
                if (!cardNoHaloDoc.equals("")) {
                    String isVIP = "";
                    if (isVipMember) {
                        isVIP = "true";
                    } else {
                        isVIP = "false";
                    }
                    url = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+cardNoHaloDoc.replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&company="+companyCard.replaceAll(" ","%20")+"&flag=halodoc&vip="+isVIP;
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_halodoc")+ " "  + memberCardList.getMemberCard() + directoryBase();
                }
            }

            if (productMember != null && productMember.equals("FLEXI BENEFIT MEDICARE")) {
                cardNoMemberShip = getIntent().getStringExtra("cardno_membership");
                if (cardNoMemberShip != null && !cardNoMemberShip.equals("")) {
                    url = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url=" + memberCardList.getMemberCard().replaceAll(" ", "") + "&card_no=" + getIntent().getStringExtra("cardno_membership").replaceAll(" ", "%20") + "&name=" + memberCardList.getMemberName().replaceAll(" ", "%20") + "&company=" + companyCard.replaceAll(" ", "%20") + "&flag=flexben";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_membership") + " " + memberCardList.getMemberCard() + directoryBase();
                }
            }

            if (getIntent().getStringExtra("cardno_op365") != null) {
                cardNoOP365 = getIntent().getStringExtra("cardno_op365");
                if (!cardNoOP365.equals("")) {
                    url = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+getIntent().getStringExtra("cardno_op365").replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&company="+companyCard.replaceAll(" ","%20")+"&flag=op365";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_op365") + " " + memberCardList.getMemberCard() + directoryBase();
                }
                Log.e("urlData",url);
            }

            if (getIntent().getStringExtra("cardno_medivac") != null) {
                cardNoMedivac = getIntent().getStringExtra("cardno_medivac");
                if (!cardNoMedivac.equals("")) {
                    url = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+getIntent().getStringExtra("cardno_medivac").replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&flag=medivac";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_medivac") + " " + memberCardList.getMemberCard() + directoryBase();
                }
            }

            if (getIntent().getStringExtra("cardno_eap") != null) {
                cardNoEAP = getIntent().getStringExtra("cardno_eap");
                if (!cardNoEAP.equals("")) {
                    url = ApiClient.baseUrl(Cons.BASE_URL_DOWNLOAD) + "member-card-pdf?member_card_url="+memberCardList.getMemberCard().replaceAll(" ","")+"&card_no="+getIntent().getStringExtra("cardno_eap").replaceAll(" ","%20")+"&name="+memberCardList.getMemberName().replaceAll(" ","%20")+"&flag=eap";
                    fileName = memberCardList.getMemberName() + " " + getIntent().getStringExtra("cardno_eap") + " " + memberCardList.getMemberCard() + directoryBase();
                }
                Log.e("urlData",url);
            }
            // Hands the same URL to DownloadTools with its fifth flag false, the only argument
            // that differs from the download path.
            downloadAndSharePdf(url,fileName);
        });
    }



    /**
     * Stores the target directory in fileDownload and sets isUpdateCard to true inside the
     * argument list, so both trailing boolean arguments are true.
     */
    public void downloadAndShowPdf(String url, String mamPDF) {
        DownloadTools.downloadImage(this,url,fileDownload = getFileDirDownloadMember(memberCardList),mamPDF, isUpdateCard = true,isUpdateCard);
    }

    /**
     * Sets isUpdateCard to true only for the duration of the call and then resets it to false.
     * After a share, onBackPressed takes the normal path unless another change sets the flag
     * again.
     */
    public void downloadAndSharePdf(String url, String mamPDF) {
        File file = fileDownload = getFileDirDownloadMember(memberCardList);
        isUpdateCard = true;
        DownloadTools.downloadImage(this,url,file,mamPDF, false,isUpdateCard);
        isUpdateCard = false;
    }

    /**
     * Cuts at the last dot, so "card.pdf" gives "card". A URL with no dot makes lastIndexOf return
     * -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public String getFileName(String url) {
        return url.substring(0, url.lastIndexOf('.'));
    }
    /**
     * Single entry point for refetching, used by onCreate and by the renew observer. It always
     * uses the current cardNoMemberShip and memberNo fields.
     */
    private void hitApi() {
        getMemberCardDetail(cardNoMemberShip, memberNo);
    }

    private void observeData() {
        // Each emission of the renew flag triggers a new fetch, whatever value it carries.
        viewModelBase.isRenewSuccess().observe(this, isSuccess -> {
            hitApi();
        });
    }

    /**
     * Fetches one card by number, the logged-in email, VIP flag, card type and member number. On
     * success it replaces memberCardList and redraws through setViewContent. Network failure opens
     * a retry dialog.
     */
    private void getMemberCardDetail(String cardNo, String memberNo) {
        pbLoading.showLoading(getResources().getString(R.string.label_loading), false);
        ApiInterface service = ApiClient.getClient(MemberCardDetailActivity.this);
        Gson gson = new Gson();

        // The email comes from local storage, so the request is tied to the signed-in account.
        String str_email = DBS.with(this).getEmail();
        See.logE("cardNo", cardNo + "");
        See.logE("str_email", str_email + "");
        See.logE("isVipMember", isVipMember + "");
        See.logE("memberNo", memberNo + "");
        // This reads "card_type", a different extra from the "cardtype" used in onCreate.
        if (getIntent().getStringExtra("card_type") !=null && !getIntent().getStringExtra("card_type").equals("")) {
            CardType = getIntent().getStringExtra("card_type");
            CardType = CardType.toLowerCase();
        }
        // The body is requested as raw bytes and parsed by hand below, so the envelope fields
        // api_status and api_message are read directly.
        Call<ResponseBody> call = service.getMemberCardDetail(cardNo,str_email,isVipMember,CardType, memberNo);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoading.dismissDialog();
                if (response.isSuccessful()) {
                    try {
                    // A response body can be read only once, so the string is kept and reused for
                    // logging and parsing.
                    String responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    See.logE("response_member_card_detail", responseString);
                    String str_api_message = jsonObject.getString("api_message");
                    int str_api_status = jsonObject.getInt("api_status");

                    // Only api_status 1 counts as success. Any other value shows the server's
                    // api_message and leaves the current view untouched.
                    if (str_api_status == 1) {
                        JSONObject jsonObjectReg = jsonObject.getJSONObject("data");
                        memberCardList = new Gson().fromJson(jsonObjectReg.toString(), MemberCardList.class);
                        // Re-serialised so the chooser launched from the card tap gets JSON in the
                        // same shape as the local path.
                        str_json = new Gson().toJson(memberCardList);
                        setViewContent();

                    } else {
                        See.toast(MemberCardDetailActivity.this, str_api_message);
                    }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pbLoading.dismissDialog();
                    // isTokenExpired gets the HTTP code first. The generic error toast appears
                    // only when it returns false.
                    if (!isTokenExpired(response.code())) {
                        Toast.makeText(MemberCardDetailActivity.this, getResources().getString(R.string.label_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers transport failures such as no connectivity. The user can retry or leave
                // through the dialog.
                pbLoading.dismissDialog();
                try {

                    dialogFailure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Draws the main card from memberCardList, which must be non-null, then shows each partner
     * section whose number came in the intent. Every shown section hides the main card block,
     * loads the same card image as its background, and hides the tab on the detail layout. If
     * several numbers are present, several sections can show at once.
     */
    public void setViewContent () {
        // Rebuilt on every draw, so it always refers to the current memberCardList.
        downloadFileHelper = new DownloadFileHelperMemberCard(this, Environment.DIRECTORY_DOCUMENTS,memberCardList,true);
        // VIP members on the detail layout get no tab, so the chooser cannot be opened for them.
        if (memberCardList.getVipMember() && !isMemberCard) {
            lTabCard.setVisibility(View.GONE);
        }
        tvNumber.setText(memberCardList.getCardNo());
        tvName.setText(memberCardList.getMemberName());

        String companyName = "";
        if (memberCardList.getSubCompany().isEmpty()) {
            companyName = memberCardList.getCompany();
        } else {
            companyName = memberCardList.getSubCompany();
        }
        tvCompanyName.setText(companyName);
        // The main card's background is its member-card image, loaded while the skeleton group
        // covers the view.
        loadImage.LoadImagePicassoWithSkeletonGroup(memberCardList.getMemberCard(), ivBackground, skeletonGroup, basePathDev());
        lCardNoHaloDoc = findViewById(R.id.linCardHaloDoc);
        ivBackgroundHaloDoc = findViewById(R.id.ivBackgroundHaloDoc);
        skeletonGroupHaloDoc = findViewById(R.id.skeletonGroupHaloDoc);
        tvNomorPeserta = findViewById(R.id.tvNomorKepesertaan);
        tvNamaPerusahaan = findViewById(R.id.tvPerusahaan);
        tvNamaPeserta = findViewById(R.id.tvNamaPeserta);
        tvAdministratorKlaim = findViewById(R.id.tvAdministratorKlaim);
        lrContentHaloDocVip = findViewById(R.id.lrContentHaloDocVip);
        lrContentHaloDocNonVip = findViewById(R.id.lrContentHaloDocNonVip);
        tvNamaPesertaVip = findViewById(R.id.tvNamaPesertaVip);
        tvNomorPesertaVip = findViewById(R.id.tvNomorKepesertaanVip);
        // A present but empty "cardno_halodoc" extra still sets the HaloDoc name and company
        // fields, but the section stays hidden.
        if (getIntent().getStringExtra("cardno_halodoc") != null) {
            cardNoHaloDoc = getIntent().getStringExtra("cardno_halodoc");
            namaPeserta = getIntent().getStringExtra("member_name");

            if (memberCardList.getSubCompany().isEmpty()) {
                namaPerusahaan = memberCardList.getCompany();
            } else {
                namaPerusahaan = memberCardList.getSubCompany();
            }
            if (!cardNoHaloDoc.equals("")) {
                lCardNoHaloDoc.setVisibility(View.VISIBLE);
                linCardAll.setVisibility(View.GONE);
                loadImage.LoadImagePicassoWithSkeletonGroup(memberCardList.getMemberCard(), ivBackgroundHaloDoc, skeletonGroupHaloDoc, basePathDev());
                Typeface customFont = getResources().getFont(R.font.quicksand_bold);
                Typeface customFontCalibri = getResources().getFont(R.font.calibri_bold);
                tvNamaPeserta.setTypeface(customFont);
                tvNamaPerusahaan.setTypeface(customFont);
                tvNomorPeserta.setTypeface(customFont);
                tvAdministratorKlaim.setTypeface(customFont);
                tvNamaPesertaVip.setTypeface(customFontCalibri);
                tvNomorPesertaVip.setTypeface(customFontCalibri);

                // VIP holders see the raw number in the Calibri layout. Others see the number in
                // four-digit groups together with their company.
                if (isVipMember) {
                    tvNamaPesertaVip.setText(namaPeserta);
                    tvNomorPesertaVip.setText(cardNoHaloDoc);
                    lrContentHaloDocVip.setVisibility(View.VISIBLE);
                    lrContentHaloDocNonVip.setVisibility(View.GONE);
                } else {
                    cardNoHaloDoc = cardNoHaloDoc.replaceAll("(.{4})", "$1 ");
                    if (cardNoHaloDoc.endsWith(" ")) {
                        cardNoHaloDoc = cardNoHaloDoc.substring(0, cardNoHaloDoc.length() - " ".length());
                    }
                    tvNamaPeserta.setText(namaPeserta);
                    tvNamaPerusahaan.setText(namaPerusahaan);
                    tvNomorPeserta.setText(cardNoHaloDoc);
                    lrContentHaloDocNonVip.setVisibility(View.VISIBLE);
                    lrContentHaloDocVip.setVisibility(View.GONE);
                }



                if (!isMemberCard) {
                    lTabCard.setVisibility(View.GONE);
                }
            }
        }

        lCardFlexBen = findViewById(R.id.linCardFlexBen);
        ivBackgroundFlexBen = findViewById(R.id.ivBackgroundFlexBen);
        skeletonGroupFlexBen = findViewById(R.id.skeletonGroupFlexBen);
        tvNomorPesertaFlexBen = findViewById(R.id.tvNumberFlexBen);
        tvNamaPesertaFlexBen = findViewById(R.id.tvNameFlexBen);
        // productMember is re-read from the intent, replacing any value taken from the JSON, and
        // may become null.
        productMember = getIntent().getStringExtra("product_member");
        if (productMember != null && productMember.equals("FLEXI BENEFIT MEDICARE")) {
            cardNoMemberShip = getIntent().getStringExtra("cardno_membership");
            // The flexible-benefit number is the membership number, shown grouped. For example
            // "1234567812345678" is shown as "1234 5678 1234 5678".
            cardNoFlexBen = cardNoMemberShip;
            namaPeserta = getIntent().getStringExtra("member_name");
            if (cardNoFlexBen != null && !cardNoFlexBen.equals("")) {
                lCardFlexBen.setVisibility(View.VISIBLE);
                linCardAll.setVisibility(View.GONE);
                loadImage.LoadImagePicassoWithSkeletonGroup(memberCardList.getMemberCard(), ivBackgroundFlexBen, skeletonGroupFlexBen, basePathDev());
                tvNamaPesertaFlexBen.setText(namaPeserta);
                cardNoFlexBen = cardNoFlexBen.replaceAll("(.{4})", "$1 ");
                if (cardNoFlexBen.endsWith(" ")) {
                    cardNoFlexBen = cardNoFlexBen.substring(0, cardNoFlexBen.length() - " ".length());
                }
                tvNomorPesertaFlexBen.setText(cardNoFlexBen);


                if (!isMemberCard) {
                    lTabCard.setVisibility(View.GONE);
                }
            }
        }

        lCardNoOP365 = findViewById(R.id.linCardOP365);
        ivBackgroundOP365 = findViewById(R.id.ivBackgroundOP365);
        skeletonGroupOP365 = findViewById(R.id.skeletonGroupOP365);
        tvNomorPesertaOP365 = findViewById(R.id.tvNumberOP365);
        tvNamaPesertaOP365 = findViewById(R.id.tvNameOP365);
        // Unlike the flexible-benefit check, this tests only for null before logging. An empty
        // OP365 extra is logged but leaves the section hidden.
        if (getIntent().getStringExtra("cardno_op365") != null) {
            Log.e("masuk sini",getIntent().getStringExtra("cardno_op365"));
            cardNoOP365 = getIntent().getStringExtra("cardno_op365");
            namaPesertaOP365 = getIntent().getStringExtra("member_name");
            if (!cardNoOP365.equals("")) {
                lCardNoOP365.setVisibility(View.VISIBLE);
                linCardAll.setVisibility(View.GONE);
                loadImage.LoadImagePicassoWithSkeletonGroup(memberCardList.getMemberCard(), ivBackgroundOP365, skeletonGroupOP365, basePathDev());
                tvNamaPesertaOP365.setText(namaPesertaOP365);
                cardNoOP365 = cardNoOP365.replaceAll("(.{4})", "$1 ");
                if (cardNoOP365.endsWith(" ")) {
                    cardNoOP365 = cardNoOP365.substring(0, cardNoOP365.length()-" ".length());
                }
                tvNomorPesertaOP365.setText(cardNoOP365);

                if (!isMemberCard) {
                    lTabCard.setVisibility(View.GONE);
                }
            }
        }

        // Medivac follows the same pattern as OP365: the number is taken from the intent, shown in
        // groups of four, and the member name comes from "member_name".
        lCardMedivac = findViewById(R.id.linCardMedivac);
        ivBackgroundMedivac = findViewById(R.id.ivBackgroundMedivac);
        skeletonGroupMedivac = findViewById(R.id.skeletonGroupMedivac);
        tvNomorPesertaMedivac = findViewById(R.id.tvNumberMedivac);
        tvNamaPesertaMedivac = findViewById(R.id.tvNameMedivac);
        if (getIntent().getStringExtra("cardno_medivac") != null) {
            Log.e("masuk sini",getIntent().getStringExtra("cardno_medivac"));
            cardNoMedivac = getIntent().getStringExtra("cardno_medivac");
            namaPesertaMedivac = getIntent().getStringExtra("member_name");
            if (!cardNoMedivac.equals("")) {
                lCardMedivac.setVisibility(View.VISIBLE);
                linCardAll.setVisibility(View.GONE);
                loadImage.LoadImagePicassoWithSkeletonGroup(memberCardList.getMemberCard(), ivBackgroundMedivac, skeletonGroupMedivac, basePathDev());
                tvNamaPesertaMedivac.setText(namaPesertaMedivac);
                cardNoMedivac = cardNoMedivac.replaceAll("(.{4})", "$1 ");
                if (cardNoMedivac.endsWith(" ")) {
                    cardNoMedivac = cardNoMedivac.substring(0, cardNoMedivac.length()-" ".length());
                }
                tvNomorPesertaMedivac.setText(cardNoMedivac);

                if (!isMemberCard) {
                    lTabCard.setVisibility(View.GONE);
                }
            }
        }

        // EAP follows the same pattern. Being the last block, its section is set up after the
        // others, but it does not hide them.
        lCardEAP = findViewById(R.id.linCardEAP);
        ivBackgroundEAP = findViewById(R.id.ivBackgroundEAP);
        skeletonGroupEAP = findViewById(R.id.skeletonGroupEAP);
        tvNomorPesertaEAP = findViewById(R.id.tvNumberEAP);
        tvNamaPesertaEAP = findViewById(R.id.tvNameEAP);
        if (getIntent().getStringExtra("cardno_eap") != null) {
            Log.e("masuk sini",getIntent().getStringExtra("cardno_eap"));
            cardNoEAP = getIntent().getStringExtra("cardno_eap");
            namaPesertaEAP = getIntent().getStringExtra("member_name");
            if (!cardNoEAP.equals("")) {
                lCardEAP.setVisibility(View.VISIBLE);
                linCardAll.setVisibility(View.GONE);
                loadImage.LoadImagePicassoWithSkeletonGroup(memberCardList.getMemberCard(), ivBackgroundEAP, skeletonGroupEAP, basePathDev());
                tvNamaPesertaEAP.setText(namaPesertaEAP);
                cardNoEAP = cardNoEAP.replaceAll("(.{4})", "$1 ");
                if (cardNoEAP.endsWith(" ")) {
                    cardNoEAP = cardNoEAP.substring(0, cardNoEAP.length()-" ".length());
                }
                tvNomorPesertaEAP.setText(cardNoEAP);

                if (!isMemberCard) {
                    lTabCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles the chooser's answer. Request 5 with result 4 means a different card image was
     * picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == 4) {
            // Marks the card as changed, so going back tells the caller with result code 4.
            isUpdateCard = true;
            String imageMemberCard = data.getStringExtra("member_card_image_update");
            memberCardList.setMemberCard(imageMemberCard);
            loadImage.LoadImagePicassoWithSkeletonGroup(imageMemberCard, ivBackground,skeletonGroup,basePathDev());
            // The key is built after setMemberCard, so it contains the new image name. Its card
            // number and name are not encoded.
            downloadFileHelper.removeFile("http://dev.example/health/public/member-card-pdf?member_card_url="+memberCardList.getMemberCard()+"&card_no="+memberCardList.getCardNo()+"&name="+memberCardList.getMemberName());
        }
    }

    /**
     * When the card changed, it returns result code 4 with an empty intent and finishes. Otherwise
     * it takes the default back behaviour. The custom transition runs in both cases.
     */
    @Override
    public void onBackPressed() {
        if (isUpdateCard) {
            Intent returnIntent = new Intent();
            setResult(4, returnIntent);
            finish();
        } else {
            super.onBackPressed();
        }
        setOveridePendingTransisi(MemberCardDetailActivity.this);
    }

    /**
     * Non-cancelable network-error dialog that reuses the quiz dialog layout. Retry dismisses it
     * and refetches with the current card and member numbers. Exit dismisses it and leaves through
     * onBackPressed.
     */
    public void dialogFailure() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tvContent = dialog.findViewById(R.id.tv_Content);
        TextView tvTitle = dialog.findViewById(R.id.tv_Title);
        TextView tvCancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tvSure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);

        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tvSure.setText(getResources().getString(R.string.label_ulangi));
        tvCancel.setText(getResources().getString(R.string.label_keluar));
        tvContent.setText(getResources().getString(R.string.label_dialog_jaringan2));
        tvTitle.setText(getResources().getString(R.string.label_dialog_jaringan1));

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());
        tvCancel.setTypeface(getREGUlAR());

        // Copies the window's current attributes before widening the dialog to full width, so only
        // the size changes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });

        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getMemberCardDetail(cardNoMemberShip, memberNo);
            }
        });

        dialog.show();
    }

    /**
     * Non-cancelable notice shown when there is no card number to request. Its only button leaves
     * through onBackPressed, so the user cannot stay on an empty screen.
     */
    public void dialogCardNoEmpty() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_card_no_empty);

        TextView tvContent = dialog.findViewById(R.id.tvContent);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvSure = dialog.findViewById(R.id.tvSure);

        CardView cvSure = dialog.findViewById(R.id.cvSure);

        tvSure.setText(getResources().getString(R.string.label_ok));
        tvContent.setText(getResources().getString(R.string.card_no_empty));
        tvTitle.setText(getResources().getString(R.string.label_member_card));

        tvTitle.setTypeface(getBOLD());
        tvSure.setTypeface(getREGUlAR());
        tvContent.setTypeface(getREGUlAR());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // No dismiss call here. The dialog closes when the screen it belongs to finishes.
        cvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dialog.show();
    }

}
