package com.tellevel.sdk.network;

import com.tellevel.sdk.attest.DeviceInfo2;
import com.tellevel.sdk.attest.StringStore;

import o.c0;
import o.f0;
import o.j_2;
import o.l_2;
import o.w;

public final class ApiClient {
      private static c0 client;
      public static final ApiClient INSTANCE = new ApiClient();
      private static String token = "";
      private static String deviceId = "";
      private static String userId = "";
      private static String appId = "";
      private static final String baseUrl = "https://api.coursehub.example";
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

   public final void init(@org.jetbrains.annotations.NotNull String token,
                          @org.jetbrains.annotations.NotNull String userId,
                          @org.jetbrains.annotations.NotNull String androidId,
                          @org.jetbrains.annotations.NotNull String packageName,
                          @org.jetbrains.annotations.NotNull String decodedSslPinningKey) {
         m.y.d.k_2.e(token, "token");
         m.y.d.k_2.e(userId, "userId");
         m.y.d.k_2.e(androidId, "androidId");
         m.y.d.k_2.e(packageName, "packageName");
         m.y.d.k_2.e(decodedSslPinningKey, "decodedSslPinningKey");
          ApiClient.token = token;
          deviceId = androidId;
          ApiClient.userId = userId;
          if (packageName.length() == 0) {

             packageName = "com.example.app";
          }
          appId = packageName;

          // SSL pinning using the key passed to init
          o.l_2.a pinnerBuilder = new l_2.a();
          pinnerBuilder.a("api.coursehub.example", "sha256/" + decodedSslPinningKey);
          l_2 certificatePinner = pinnerBuilder.b();

          c0.b clientBuilder = new c0.b();
          clientBuilder.b(certificatePinner);
          client = clientBuilder.a();
      }
      
      public final j_2 getEnrolledCourses(@org.jetbrains.annotations.NotNull String type) {
         
          m.y.d.k_2.e(type, "type");
         o.f0.a requestBuilder = new o.f0.a();
         requestBuilder.i(baseUrl + "/v2/student/enrolledCourses");
         requestBuilder.a("authorization", "Bearer " + token);
         requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.a("app_id", appId);
         requestBuilder.a("device_id", deviceId);
         o.f0 request = requestBuilder.b();
         return client.v(request);
      }
      public final j_2 getClassRoomDetails(@org.jetbrains.annotations.NotNull String classRoomId) {
          m.y.d.k_2.e(classRoomId, "classRoomId");
          w.a formBuilder = new w.a();
          formBuilder.a("classRoomId", classRoomId);
          w body = formBuilder.b();
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/live/getClassRoomDetails");
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          requestBuilder.g(body);
          f0 request = requestBuilder.b();
          return client.v(request);
      }

      public final j_2 getLiveStream(@org.jetbrains.annotations.NotNull String liveStreamId) {
          m.y.d.k_2.e(liveStreamId, "liveStreamId");
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/live-stream/" + liveStreamId);
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          f0 request = requestBuilder.b();
          return client.v(request);
      }

      
      public final j_2 getLiveStreamByCourse(@org.jetbrains.annotations.NotNull String courseId) {
          m.y.d.k_2.e(courseId, "courseId");
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/live-stream/course/" + courseId);
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          f0 request = requestBuilder.b();
          return client.v(request);
      }
      
      public final j_2 getVideoUrl(@org.jetbrains.annotations.NotNull String type, 
                                            @org.jetbrains.annotations.NotNull String videoId) {
         m.y.d.k_2.e(type, "type");     
         m.y.d.k_2.e(videoId, "videoId");
         f0.a requestBuilder = new f0.a();
         requestBuilder.i(baseUrl + "/video/get-video-url/" + type + "?videoId=" + videoId);
         requestBuilder.a("authorization", "Bearer " + token);
         requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.a("app_id", appId);
         f0 request = requestBuilder.b();
         return client.v(request);
      }

      public final j_2 getVideoUrl(@org.jetbrains.annotations.NotNull String videoId) {
          m.y.d.k_2.e(videoId, "videoId");
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/video/" + videoId + "/usageInfo");
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          f0 request = requestBuilder.b();
          return client.v(request);
      }
      
      public final j_2 reportUsage(@org.jetbrains.annotations.NotNull String videoId,
                                            float currentPosition) {
         m.y.d.k_2.e(videoId, "videoId");
          w.a formBuilder = new w.a();
          formBuilder.a("durationPlayed", String.valueOf(currentPosition));
          w body = formBuilder.b();
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/video/" + videoId + "/usageInfo");
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          requestBuilder.g(body);
          f0 request = requestBuilder.b();
          return client.v(request);
      }
      
      public final j_2 getChapterwisePdfs(@org.jetbrains.annotations.NotNull String courseId) {
          m.y.d.k_2.e(courseId, "courseId");
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/pdf/course/" + courseId + "/chapterwise");
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          f0 request = requestBuilder.b();
          return client.v(request);
      }
      
      public final j_2 getChapterwiseVideos(@org.jetbrains.annotations.NotNull String courseId) {
          m.y.d.k_2.e(courseId, "courseId");
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/video/course/" + courseId + "/chapterwise");
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          f0 request = requestBuilder.b();
          return client.v(request);
      }
      
      public final j_2 getClassesInfo(@org.jetbrains.annotations.NotNull String courseId) {
          m.y.d.k_2.e(courseId, "courseId");
          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/live/getClassesInfo/" + courseId);
          requestBuilder.a("authorization", "Bearer " + token);
          requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
          requestBuilder.a("app_id", appId);
          f0 request = requestBuilder.b();
          return client.v(request);
      }

      public final j_2 activateCourse(@org.jetbrains.annotations.NotNull String activationCode) {
          m.y.d.k_2.e(activationCode, "activationCode");
          String deviceName = DeviceInfo2.Companion.getDeviceName();
          w.a formBuilder = new w.a();
         formBuilder.a("activationCode", activationCode);
         formBuilder.a("deviceId", deviceId);
         formBuilder.a("deviceName", deviceName);
         w formBody = formBuilder.b();

          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/student/course-activation");
         requestBuilder.a("authorization", "Bearer " + token);
         requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.a("app_id", appId);
         requestBuilder.g(formBody);
         f0 request = requestBuilder.b();
         return client.v(request);
      }

      public final j_2 resendActivationCode(@org.jetbrains.annotations.NotNull String courseId,
                                                   @org.jetbrains.annotations.NotNull String teacherId) {
          m.y.d.k_2.e(courseId, "courseId");
          m.y.d.k_2.e(teacherId, "teacherId");
         w.a formBuilder = new w.a();
         formBuilder.a("courseId", courseId);
         formBuilder.a("teacherId", teacherId);
         w formBody = formBuilder.b();

          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/student/activation-code/resend");
         requestBuilder.a("authorization", "Bearer " + token);
         requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.a("app_id", appId);
         requestBuilder.g(formBody);
         f0 request = requestBuilder.b();
         return client.v(request);
      }

      public final j_2 getNonce() {
          f0.a requestBuilder = new f0.a();
         requestBuilder.i(baseUrl + "/student/nonce/" + userId);
         requestBuilder.a("authorization", "Bearer " + token);
         requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.a("app_id", appId);
         f0 request = requestBuilder.b();
         return client.v(request);
      }

      public final j_2 registerSslPinningError(@org.jetbrains.annotations.NotNull String mobileNumber,
                                                    @org.jetbrains.annotations.NotNull String studentId,
                                                    @org.jetbrains.annotations.NotNull String ipAddress,
                                                    long timeStamp) {
          m.y.d.k_2.e(mobileNumber, "mobileNumber");
          m.y.d.k_2.e(studentId, "studentId");
          m.y.d.k_2.e(ipAddress, "ipAddress");

         w.a formBuilder = new w.a();
         formBuilder.a("mobileNumber", mobileNumber);
         formBuilder.a("studentId", studentId);
         formBuilder.a("ipAddress", ipAddress);
         formBuilder.a("timeStamp", String.valueOf(timeStamp));
         w formBody = formBuilder.b();

          f0.a requestBuilder = new f0.a();
          requestBuilder.i(baseUrl + "/student/auth/registerSslPinningError");
         requestBuilder.a("authorization", "Bearer " + token);
         requestBuilder.a("request_jwt", String.valueOf(StringStore.getValue()));
         requestBuilder.a("app_id", appId);
         requestBuilder.g(formBody);
         f0 request = requestBuilder.b();
         return client.v(request);
      }
}
