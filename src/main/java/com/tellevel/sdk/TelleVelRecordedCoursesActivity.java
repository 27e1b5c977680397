/*
 * Adds an EnrolledCourseFragment once the SDK has a session key from the server. onCreate reads
 * the user, token and color settings from intent extras, using defaults where they are absent. It
 * secures and styles the window, shows a progress bar and calls fetchSslKey. The response's JSON
 * "key" field is Base64-decoded and RSA-decrypted with the bundled public key. Then, on the UI
 * thread, ApiClient is initialised with the result and TokenJobScheduler.ensureToken receives
 * showCoursesAction and safetyNetErrorAction. Fetch or decrypt failures go through retryFetchKey,
 * which refetches every 10 seconds until retryCount runs out and then shows an error snackbar.
 */
package com.tellevel.sdk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellevel.sdk.attest.DeviceInfo;
import com.tellevel.sdk.attest.SnackbarHelper;
import com.tellevel.sdk.attest.TokenJobScheduler;
import com.tellevel.sdk.course.ActivationSuccessFragment;
import com.tellevel.sdk.course.EnrolledCourseFragment;
import com.tellevel.sdk.network.ApiClient;
import com.tellevel.sdk.network.SslKeyClient;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Objects;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TelleVelRecordedCoursesActivity extends AppCompatActivity {
    /**
     * Filled from intent extras in onCreate, each with a fallback when absent. They are later
     * handed to ApiClient.init or to the course fragment's arguments.
     */
    private String userId;
    private String userMobile;
    private String userName;
    private String jwtToken = "";
    private String appId = "";
    private String deviceId = "";
    private String primaryColor;
    private String secondaryColor;
    private String statusBarBgColor;
    /**
     * Anchor for the error snackbar. When it is null, retryFetchKey falls back to the window's
     * content view.
     */
    private View rootView;
    private ProgressBar progressBar;
    /**
     * Created on the UI thread only after the key is decrypted and ApiClient is initialised, so it
     * stays null until then.
     */
    private TokenJobScheduler safetyNetToken;
    private final String logTag;

    /**
     * Number of refetches still allowed. Starting at 5, a failing key fetch runs six times in all:
     * the first attempt plus five retries 10 s apart. Only then is the error shown.
     */
    private int retryCount = 5;

    private final Function0<Unit> showCoursesAction = new ShowCoursesCallback();


    /**
     * Passes user identity and theme colors to a new EnrolledCourseFragment as arguments. It then
     * hides the progress bar and adds the fragment to the container. It touches views directly, so
     * it has to run on the main thread.
     */
    private final class ShowCoursesCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userMobile", userMobile);
            bundle.putString("userId", userId);
            bundle.putString("primaryColor", primaryColor);
            bundle.putString("secondaryColor", secondaryColor);

            progressBar.setVisibility(View.GONE);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            final EnrolledCourseFragment enrollment = new EnrolledCourseFragment();
            enrollment.setArguments(bundle);
            // Lets the FragmentManager optimise the operations in this transaction together.
            transaction.setReorderingAllowed(true);

            transaction.add(ResourceIds.fragmentContainer, enrollment);
            transaction.commit();

            return Unit.INSTANCE;
        }
    }

    private final Function0<Unit> safetyNetErrorAction = new SafetyNetErrorCallback();

    /**
     * Error path given to ensureToken. It hides the progress bar and logs, and no course fragment
     * is added.
     */
    private final class SafetyNetErrorCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            reportError();
            return Unit.INSTANCE;
        }

        private void reportError() {
            // Posted through runOnUiThread, so this callback can be invoked from a background
            // thread without touching the view off the main thread.
            runOnUiThread(TelleVelRecordedCoursesActivity.this::hideProgressBar);

            Log.e(logTag, "onSafetyNetInitError");
        }
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            Log.e(logTag, "onBackPressed");

            // If the container is empty, requireNonNull throws, and the catch below logs the
            // exception instead of letting it crash the activity.
            Fragment fragment = (Fragment) this.getSupportFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
            Objects.requireNonNull(fragment);

            // Going back to the course list resets the action bar to a plain "Courses" title
            // without the up arrow, then reloads the enrolled courses.
            if (fragment instanceof EnrolledCourseFragment) {
                ActionBar supportActionBar = this.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setDisplayHomeAsUpEnabled(false);
                }

                ActionBar supportActionBar2 = this.getSupportActionBar();
                if (supportActionBar2 != null) {
                    supportActionBar2.setDisplayShowHomeEnabled(false);
                }

                ActionBar supportActionBar3 = this.getSupportActionBar();
                if (supportActionBar3 != null) {
                    supportActionBar3.setTitle("Courses");
                }

                ((EnrolledCourseFragment) fragment).loadEnrolledCourses();
            }

            if (fragment instanceof ActivationSuccessFragment) {
            }
        } catch (Exception e) {
            Log.e("Error Message: ", "onBackPress " + e + " " + e.getMessage());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        // It is set before super.onCreate and before any layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        // Each extra below falls back to a fixed default when the caller omits it, so these fields
        // are never null afterwards.
        this.jwtToken = getIntent().getStringExtra("tellevelJwt");
        if (this.jwtToken == null) {
            this.jwtToken = "YOUR_DEFAULT_JWT";
        }
        this.userId = getIntent().getStringExtra("tellevelUserId");
        if (this.userId == null) {
            this.userId = "userId";
        }
        this.appId = getIntent().getStringExtra("appId");
        if (this.appId == null) {
            this.appId = "";
        }
        this.primaryColor = getIntent().getStringExtra("primaryColor");
        if (this.primaryColor == null) {
            this.primaryColor = "#d35400";
        }
        this.secondaryColor = getIntent().getStringExtra("secondaryColor");
        if (this.secondaryColor == null) {
            this.secondaryColor = "#34495e";
        }
        this.statusBarBgColor = getIntent().getStringExtra("statusBarBgColor");
        if (this.statusBarBgColor == null) {
            this.statusBarBgColor = "#D1D0D0";
        }
        this.userName = getIntent().getStringExtra("tellevelUserName");
        if (this.userName == null) {
            this.userName = "userName";
        }

        // Longer names are cut to 10 characters, so a 14-character name keeps only its first 10.
        // Shorter names pass through unchanged.
        if (this.userName.length() > 10) {
            this.userName = this.userName.substring(0, 10);
        }

        this.userMobile = getIntent().getStringExtra("tellevelUserMobile");
        if (this.userMobile == null) {
            this.userMobile = "userMobile";
        }

        SnackbarHelper.Companion.setSuccessColorHex(this.secondaryColor);

        this.deviceId = DeviceInfo.Companion.getAndroidId(getApplicationContext());

        this.setContentView(ResourceLayouts.activityRecordedCourses);

        // Sets the Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar is loaded by this activity's content view

        Toolbar topToolBar = this.findViewById(ResourceIds.toolbar);
        this.setSupportActionBar(topToolBar);

        // Get the window from the context
        Window window = getWindow();
        // Color.parseColor throws IllegalArgumentException for a malformed statusBarBgColor extra,
        // which would abort onCreate.
        if (window != null) {
            // Set the status bar color
            window.setStatusBarColor(Color.parseColor(this.statusBarBgColor));
        }
        // The action bar gets the same background color as the status bar.
        if (this.getSupportActionBar() != null) {
            ActionBar supportActionBar = this.getSupportActionBar();
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(this.statusBarBgColor));
            supportActionBar.setBackgroundDrawable(colorDrawable);
        }

        progressBar = this.findViewById(ResourceIds.progressBarHomeView);
        // Stays visible until the course fragment is added or an error path hides it.
        progressBar.setVisibility(View.VISIBLE);

        rootView = findViewById(ResourceLayouts.activityRecordedCourses);

        // Starts the asynchronous key fetch. The course screen is built only from its callbacks.
        fetchSslKey();
    }

    /**
     * Enqueues the key request without blocking. OkHttp runs both callbacks on a background
     * thread, so any UI work inside them goes through runOnUiThread.
     */
    public final void fetchSslKey() {

        Call apiCall = SslKeyClient.fetchSslKey();

        Log.e(logTag, "getSslKeyAndDecryptAndInit " + apiCall + " GrepVideoApi.appId " + ApiClient.INSTANCE.getAppId() + " " + false);

        apiCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Log.e(logTag, "getSslKeyAndDecryptAndInit onResponse");

                try {
                    JsonParser parser = new JsonParser();
                    ResponseBody responseBody = response.body();
                    // A failure in parsing, a missing "key" field or a failed decryption all land
                    // in the catch below and trigger a retry.
                    JsonElement jsonElement = parser.parse(responseBody != null ? responseBody.string() : null);
                    JsonObject rootObject = jsonElement.getAsJsonObject();
                    // The bundled public key is used in DECRYPT_MODE, so the server value must
                    // have been produced with the matching private key. PKCS#1 v1.5 padding limits
                    // the recovered plaintext to the modulus length minus 11 bytes.
                    Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    // Rebuilds the RSA public key from the Base64 text in RsaPublicKeyStore.
                    PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(RsaPublicKeyStore.getPublicKey(), Base64.NO_PADDING)));
                    cipher.init(Cipher.DECRYPT_MODE, publicKey);
                    byte[] decryptedBytes = cipher.doFinal(Base64.decode(rootObject.get("key").getAsString(), Base64.NO_PADDING));

                    // ApiClient setup and the token request run on the main thread. The decrypted
                    // bytes are read as UTF-8 and passed as ApiClient.init's last argument.
                    runOnUiThread(() -> {
                        ApiClient.INSTANCE.init(jwtToken, userId, deviceId, appId != null ? appId : "", new String(decryptedBytes, Charsets.UTF_8));

                        safetyNetToken = new TokenJobScheduler(getApplicationContext());
                        // The course list appears only through showCoursesAction, which
                        // ensureToken receives together with the error action.
                        safetyNetToken.ensureToken(showCoursesAction, safetyNetErrorAction);
                    });

                } catch (Exception ex) {
                    Log.e("sslKeyApi:ErrorMsg: ", "sslKeyApi  " + ex.getMessage());
                    // Parse and decryption errors are retried the same way as network failures.
                    TelleVelRecordedCoursesActivity.this.retryFetchKey();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "getSslKeyAndDecryptAndInit onFailure");
                TelleVelRecordedCoursesActivity.this.retryFetchKey();
            }
        });

    }

    /**
     * Called from the OkHttp callback thread. While retryCount is positive, it decrements the
     * count and schedules refetchSslKey on the main looper after 10000 ms; at zero it shows the
     * error instead. For example, a count of 1 becomes 0 and allows one more fetch; if that fetch
     * also fails, the count is 0 and the error appears.
     */
    public final void retryFetchKey() {
        if (retryCount > 0) {
            retryCount = retryCount - 1;
            new Handler(Looper.getMainLooper()).postDelayed(TelleVelRecordedCoursesActivity.this::refetchSslKey, 10000);
        } else {
            // Once the count is used up, the last refetch has failed too: show the error.
            runOnUiThread(TelleVelRecordedCoursesActivity.this::showSslKeyError);
        }

        // Gives showSslKeyError a view to attach its snackbar to when the lookup in onCreate found
        // none.
        if (rootView == null) {
            rootView = findViewById(android.R.id.content);
        }
    }

    /**
     * Target of the delayed Handler post. It starts a full new fetch, so a retry repeats the
     * parsing and decryption too.
     */
    private void refetchSslKey() {
        fetchSslKey();
    }

    /**
     * Runs on the main thread. It hides the progress bar and shows the error snackbar only when an
     * anchor view exists.
     */
    private void showSslKeyError() {
        progressBar.setVisibility(View.GONE);
        if (rootView != null) {
            SnackbarHelper.Companion.showErrorSnackbar(rootView, "SSL key error, please contact help");
        }
    }

    /**
     * logTag is final, so it is assigned here. Every log call in the activity uses it, except the
     * back-press error log and the key-API error log.
     */
    public TelleVelRecordedCoursesActivity() {
        logTag = "GV-SDK HOMEACT:";
    }
}
