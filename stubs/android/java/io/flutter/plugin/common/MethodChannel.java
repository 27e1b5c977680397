/*
 * Stand-in for Flutter's io.flutter.plugin.common.MethodChannel (Flutter's Android embedding is
 * not served here). It holds only the Result members that SafetynetTokenHelper calls; the host
 * Flutter app hands in the real Result.
 */
package io.flutter.plugin.common;

public final class MethodChannel {

    /** The reply to one method call from the Dart side. */
    public interface Result {
        void success(Object result);

        /**
         * Flutter's real Result also declares notImplemented(), which this stub leaves out.
         */
        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
