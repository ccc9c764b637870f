/*
 * Loads payment fields from a serialized hash object in the launching intent, joins them into a
 * form body and POSTs it to PayU's payment endpoint inside a WebView. The page's JavaScript can
 * reach this activity through an object registered as "PayUMoney". A success call from the page is
 * moved onto the main thread and acts only when the WebView is showing a page whose scheme and
 * host match the success URL. initIntentData must run before getPostString, because the body is
 * built from the fields it fills.
 */
package in.rallenix.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import in.rallenix.Constant.IntentConstants;
import in.rallenix.R;
import in.rallenix.response.PauMoneyHash;
import in.rallenix.utility.Util;

import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class PayUMoneyActivity2 extends AppCompatActivity {


    private static final String TAG = "MainActivity";
    private WebView webviewPayment;

    /**
     * Created when the activity is constructed, so runnables posted to it run on the main thread.
     */
    private Handler mHandler = new Handler();
    private Context appContext;
    private String mBaseURL="";
    private String mSuccessUrl;
    private String mFailedUrl;
    private String mMerchantKey;
    private String mTXNId;
    /**
     * Appended as Java's double text, so an amount of 100 is sent as "100.0".
     */
    private double mAmount;
    private String mProductInfo;
    private String mFirstName;
    private String mEmailId;
    private String mPhone;
    private String mHash;
    private String mServiceProvider;
    private  String mudf1,mudf2,mudf3,mudf4,mudf5;
    private Map<String, String> mapParams;
    private String mCancelUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_umoney2);
        appContext=PayUMoneyActivity2.this;
        // Must come before postUrl below, since getPostString reads every field set here.
        initIntentData();
        webviewPayment = (WebView) findViewById(R.id.webView1);
        // JavaScript must be on for the page to call the interface registered below.
        webviewPayment.getSettings().setJavaScriptEnabled(true);
        webviewPayment.getSettings().setDomStorageEnabled(true);
        webviewPayment.getSettings().setLoadWithOverviewMode(true);
        webviewPayment.getSettings().setUseWideViewPort(true);
        webviewPayment.addJavascriptInterface(new PayUJavaScriptInterface(this), "PayUMoney"); //"PayUMoney" is the name the page's JavaScript uses for the interface.
        StringBuilder url_s = new StringBuilder();
        url_s.append("https://secure.payu.in/_payment");
        Log.d(TAG, "call url "+ url_s);
        // The body is converted to UTF-8 bytes and sent as a POST. Each value is inserted as it
        // stands.
        webviewPayment.postUrl(url_s.toString(), EncodingUtils.getBytes(getPostString(), "utf-8"));

        webviewPayment.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            public void onReceivedSslError(WebView view) {
                Log.e("Error", "Exception caught!");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each link in this same view and returning true keeps redirects, such as
                // those to the success and failure URLs, inside the WebView. That is what lets
                // isSuccessPage see the success page.
                view.loadUrl(url);
                return true;
            }
        });


    }
    private void initIntentData() {
        try{
            // If the extra is missing, or any getter in the chain returns null, the catch shows a
            // toast. Fields assigned before that point keep their values, and the rest stay null.
            PauMoneyHash payuHashObj = (PauMoneyHash) getIntent().getSerializableExtra(IntentConstants.PAYU_HASHOBJ);
            Log.d(TAG, "intent data payuHashObj "+ Util.classtoJsonString(payuHashObj));
            PauMoneyHash.OPayUMoney oPUMobj=payuHashObj.getOPayUMoney();
            mMerchantKey=oPUMobj.getOPUM().getKey();
            mTXNId=oPUMobj.getOPUM().getTxnid();
            mBaseURL=oPUMobj.getPAYUBASEURL();
            mAmount=oPUMobj.getOPUM().getAmount();
            mProductInfo=oPUMobj.getOPUM().getProductinfo();
            mFirstName=oPUMobj.getOPUM().getFirstname();
            mEmailId=oPUMobj.getOPUM().getEmail();
            mPhone=oPUMobj.getOPUM().getPhone().toString();
            mSuccessUrl=oPUMobj.getOPUM().getSurl();
            mFailedUrl=oPUMobj.getOPUM().getFurl();
            mHash=oPUMobj.getOPUM().getHash();
            mServiceProvider=oPUMobj.getOPUM().getServiceProvider();
            mCancelUrl=oPUMobj.getOPUM().getCurl();
            mudf1=oPUMobj.getOPUM().getUdf1();
            mudf2=oPUMobj.getOPUM().getUdf2();
            mudf3=oPUMobj.getOPUM().getUdf3();
            mudf4=oPUMobj.getOPUM().getUdf4();
            mudf5=oPUMobj.getOPUM().getUdf5();
        }catch (NullPointerException e){
            Toast.makeText(appContext,"Something went wrong, Try again.",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     *
     * @return the post string with the payment parameters joined as key=value pairs by "&"
     */

    private String getPostString() {


        // A null field is appended as the text "null", for example "phone=null".
        StringBuilder post = new StringBuilder();
        post.append("key=").append(mMerchantKey)
                .append("&").append("txnid=").append(mTXNId)
                .append("&").append("amount=").append(mAmount)
                .append("&").append("productinfo=").append(mProductInfo)
                .append("&").append("firstname=").append(mFirstName)
                .append("&").append("email=").append(mEmailId)
                .append("&").append("phone=").append(mPhone)
                .append("&").append("surl=").append(mSuccessUrl)
                .append("&").append("furl=").append(mFailedUrl)
                .append("&").append("hash=").append(mHash)
                .append("&").append("service_provider=").append(mServiceProvider);

        Log.d(TAG, "poststring"+ post);



        return post.toString();
    }

    private boolean isSuccessPage(String pageUrl) {
        if (pageUrl == null || mSuccessUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri success = Uri.parse(mSuccessUrl);
        return page.getHost() != null && page.getHost().equalsIgnoreCase(success.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(success.getScheme());
    }

    /**
     * Object exposed to the page's JavaScript as "PayUMoney".
     */
    public class PayUJavaScriptInterface {
        /**
         * Context used to show the toast.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        PayUJavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Called by the page's JavaScript when the payment succeeds.
         */

        @JavascriptInterface
        public void success(long id, final String paymentId){
            // Methods exposed to JavaScript run off the main thread. Posting here moves the
            // WebView URL read and the toast onto the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The call from the page is ignored unless the WebView is currently on the
                    // success URL's host.
                    if (!isSuccessPage(webviewPayment.getUrl())) {
                        return;
                    }
                    mHandler = null;
                    Toast.makeText(mContext, "Payment Successfully.", Toast.LENGTH_SHORT).show();
                }
            });

        }


    }

}
