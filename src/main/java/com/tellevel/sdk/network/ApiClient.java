/*
 * Holds one process-wide set of session values and a certificate-pinned OkHttp client, and builds
 * a ready-to-run Call for each endpoint of the course backend. init must run first: it stores the
 * token, user id, device id and app id in static fields and builds the client that every request
 * method uses. Each request method appends its path to baseUrl and adds the bearer token, the
 * request_jwt header read from StringStore at that moment, and app_id. It then returns
 * client.newCall without executing it, so the caller chooses execute or enqueue. All state is
 * static, so INSTANCE is only an access point, and a later init replaces every value for all
 * callers.
 */
package com.tellevel.sdk.network;

import com.tellevel.sdk.attest.DeviceInfo;
import com.tellevel.sdk.attest.StringStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.FormBody;

public final class ApiClient {
      /**
       * Stays null until init builds it; every request method dereferences it, so calling any of
       * them before init throws NullPointerException.
       */
      private static OkHttpClient client;
      public static final ApiClient INSTANCE = new ApiClient();
      /**
       * Session values shared by all request methods; they start empty and only init assigns them.
       */
      private static String token = "";
      private static String deviceId = "";
      private static String userId = "";
      private static String appId = "";
      /**
       * Read once, at class load, from the tellevel.baseUrl system property, with the built-in
       * host as fallback; setting the property after the class has loaded has no effect.
       */
      private static final String baseUrl = System.getProperty("tellevel.baseUrl", "https://api.coursehub.example");
      /**
       * Private so INSTANCE is the only instance; it sets nothing because all state lives in
       * static fields.
       */
      private ApiClient() {

      }

      public final String getBaseUrl() {
         return baseUrl;
      }

      public final String getDeviceId() {
         return deviceId;
      }

      public final String getAppId() {
         return appId;
      }

   /**
    * Replaces the session values and builds a new pinned client on every call. A Call created
    * earlier stays bound to the client it came from; only Calls created afterwards use the new
    * client and values.
    */
   public final void init(@org.jetbrains.annotations.NotNull String token,
                          @org.jetbrains.annotations.NotNull String userId,
                          @org.jetbrains.annotations.NotNull String androidId,
                          @org.jetbrains.annotations.NotNull String packageName,
                          @org.jetbrains.annotations.NotNull String decodedSslPinningKey) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userId, "userId");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(androidId, "androidId");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decodedSslPinningKey, "decodedSslPinningKey");
          ApiClient.token = token;
          deviceId = androidId;
          ApiClient.userId = userId;
          // An empty package name falls back to a fixed default, so init never stores an empty app
          // id.
          if (packageName.length() == 0) {

             packageName = "com.example.app";
          }
          appId = packageName;

          // SSL pinning using the key passed to init
          CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
          // OkHttp checks this sha256 pin only for connections to this exact host, so if baseUrl
          // names a different host, those connections are not checked against it. A key that is
          // not valid base64 makes add throw IllegalArgumentException. A key that matches no
          // certificate in the server's chain makes each call fail with
          // SSLPeerUnverifiedException.
          pinnerBuilder.add("api.coursehub.example", "sha256/" + decodedSslPinningKey);
          CertificatePinner certificatePinner = pinnerBuilder.build();

          OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
          clientBuilder.certificatePinner(certificatePinner);
          // Only the pinner is customised; timeouts, retries and the other settings are OkHttp
          // defaults.
          client = clientBuilder.build();
      }
      
      /**
       * GET request, and the only one here that sends device_id as a header alongside the shared
       * ones.
       */
      public final Call getEnrolledCourses(@org.jetbrains.annotations.NotNull String type) {
         
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(baseUrl + "/v2/student/enrolledCourses");
         requestBuilder.addHeader("authorization", "Bearer " + token);
         // request_jwt is read from StringStore each time a request is built rather than cached,
         // so a value stored after init is used by the next request built.
         requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.addHeader("app_id", appId);
         requestBuilder.addHeader("device_id", deviceId);
         Request request = requestBuilder.build();
         return client.newCall(request);
      }
      /**
       * POSTs classRoomId as a URL-encoded form field, so the caller does not need to escape the
       * id.
       */
      public final Call getClassRoomDetails(@org.jetbrains.annotations.NotNull String classRoomId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(classRoomId, "classRoomId");
          FormBody.Builder formBuilder = new FormBody.Builder();
          formBuilder.add("classRoomId", classRoomId);
          FormBody body = formBuilder.build();
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/live/getClassRoomDetails");
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          // Without this call the request stays the builder's default GET and the form body is
          // never attached.
          requestBuilder.post(body);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }

      public final Call getLiveStream(@org.jetbrains.annotations.NotNull String liveStreamId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(liveStreamId, "liveStreamId");
          Request.Builder requestBuilder = new Request.Builder();
          // liveStreamId is appended to the path as given, e.g. id 42 gives
          // baseUrl/live-stream/42.
          requestBuilder.url(baseUrl + "/live-stream/" + liveStreamId);
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }

      
      /**
       * Same shape as getLiveStream but keyed by course: courseId 7 gives
       * baseUrl/live-stream/course/7.
       */
      public final Call getLiveStreamByCourse(@org.jetbrains.annotations.NotNull String courseId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courseId, "courseId");
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/live-stream/course/" + courseId);
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }
      
      public final Call getVideoUrl(@org.jetbrains.annotations.NotNull String type, 
                                            @org.jetbrains.annotations.NotNull String videoId) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");     
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoId, "videoId");
         Request.Builder requestBuilder = new Request.Builder();
         // type becomes a path segment and videoId the query value, both as given: type T and
         // videoId 42 give baseUrl/video/get-video-url/T?videoId=42.
         requestBuilder.url(baseUrl + "/video/get-video-url/" + type + "?videoId=" + videoId);
         requestBuilder.addHeader("authorization", "Bearer " + token);
         requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.addHeader("app_id", appId);
         Request request = requestBuilder.build();
         return client.newCall(request);
      }

      /**
       * GET on the same path that reportUsage POSTs to, so only the HTTP method distinguishes the
       * two requests.
       */
      public final Call getVideoUsageInfo(@org.jetbrains.annotations.NotNull String videoId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoId, "videoId");
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/video/" + videoId + "/usageInfo");
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }
      
      public final Call reportUsage(@org.jetbrains.annotations.NotNull String videoId,
                                            float currentPosition) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoId, "videoId");
          FormBody.Builder formBuilder = new FormBody.Builder();
          // The float position is sent as its decimal string, e.g. 12.5f becomes
          // durationPlayed=12.5 and 90f becomes 90.0.
          formBuilder.add("durationPlayed", String.valueOf(currentPosition));
          FormBody body = formBuilder.build();
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/video/" + videoId + "/usageInfo");
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          requestBuilder.post(body);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }
      
      /**
       * PDFs and videos for a course use parallel paths: courseId 7 gives
       * /pdf/course/7/chapterwise here and /video/course/7/chapterwise in getChapterwiseVideos.
       */
      public final Call getChapterwisePdfs(@org.jetbrains.annotations.NotNull String courseId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courseId, "courseId");
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/pdf/course/" + courseId + "/chapterwise");
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }
      
      public final Call getChapterwiseVideos(@org.jetbrains.annotations.NotNull String courseId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courseId, "courseId");
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/video/course/" + courseId + "/chapterwise");
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }
      
      /**
       * courseId 7 gives baseUrl/live/getClassesInfo/7.
       */
      public final Call getClassesInfo(@org.jetbrains.annotations.NotNull String courseId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courseId, "courseId");
          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/live/getClassesInfo/" + courseId);
          requestBuilder.addHeader("authorization", "Bearer " + token);
          requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.addHeader("app_id", appId);
          Request request = requestBuilder.build();
          return client.newCall(request);
      }

      public final Call activateCourse(@org.jetbrains.annotations.NotNull String activationCode) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationCode, "activationCode");
          // The device name is looked up when the Call is built, not when it runs, and is sent
          // together with the device id that init stored.
          String deviceName = DeviceInfo.Companion.getDeviceName();
          FormBody.Builder formBuilder = new FormBody.Builder();
         formBuilder.add("activationCode", activationCode);
         formBuilder.add("deviceId", deviceId);
         formBuilder.add("deviceName", deviceName);
         FormBody formBody = formBuilder.build();

          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/student/course-activation");
         requestBuilder.addHeader("authorization", "Bearer " + token);
         requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.addHeader("app_id", appId);
         requestBuilder.post(formBody);
         Request request = requestBuilder.build();
         return client.newCall(request);
      }

      /**
       * POSTs both ids as form fields; unlike activateCourse, it sends no device data.
       */
      public final Call resendActivationCode(@org.jetbrains.annotations.NotNull String courseId,
                                                   @org.jetbrains.annotations.NotNull String teacherId) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courseId, "courseId");
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(teacherId, "teacherId");
         FormBody.Builder formBuilder = new FormBody.Builder();
         formBuilder.add("courseId", courseId);
         formBuilder.add("teacherId", teacherId);
         FormBody formBody = formBuilder.build();

          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/student/activation-code/resend");
         requestBuilder.addHeader("authorization", "Bearer " + token);
         requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.addHeader("app_id", appId);
         requestBuilder.post(formBody);
         Request request = requestBuilder.build();
         return client.newCall(request);
      }

      /**
       * Takes no argument: the user id in the path is the one init stored, so a later init changes
       * which user the nonce is requested for.
       */
      public final Call getNonce() {
          Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(baseUrl + "/student/nonce/" + userId);
         requestBuilder.addHeader("authorization", "Bearer " + token);
         requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.addHeader("app_id", appId);
         Request request = requestBuilder.build();
         return client.newCall(request);
      }

      public final Call registerSslPinningError(@org.jetbrains.annotations.NotNull String mobileNumber,
                                                    @org.jetbrains.annotations.NotNull String studentId,
                                                    @org.jetbrains.annotations.NotNull String ipAddress,
                                                    long timeStamp) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(studentId, "studentId");
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ipAddress, "ipAddress");

         FormBody.Builder formBuilder = new FormBody.Builder();
         formBuilder.add("mobileNumber", mobileNumber);
         formBuilder.add("studentId", studentId);
         formBuilder.add("ipAddress", ipAddress);
         // The long is sent as its plain decimal form, e.g. 1234 becomes timeStamp=1234.
         formBuilder.add("timeStamp", String.valueOf(timeStamp));
         FormBody formBody = formBuilder.build();

          Request.Builder requestBuilder = new Request.Builder();
          requestBuilder.url(baseUrl + "/student/auth/registerSslPinningError");
         requestBuilder.addHeader("authorization", "Bearer " + token);
         requestBuilder.addHeader("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.addHeader("app_id", appId);
         requestBuilder.post(formBody);
         Request request = requestBuilder.build();
         return client.newCall(request);
      }
}
