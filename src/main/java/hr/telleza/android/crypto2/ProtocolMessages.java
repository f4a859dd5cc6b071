/*
 * Groups protocol types; here only a checked exception that pairs a message with an integer error
 * code.
 */
package hr.telleza.android.crypto2;

public interface ProtocolMessages {
    final class RequestDataException extends Exception {
        /**
         * Stays 1000 unless the two-argument constructor supplies another code, so both other
         * constructors report 1000.
         */
        private Integer errorCode = 1000;
        private String message;

        public final Integer getErrorCode() {
            return errorCode;
        }

        @Override
        public final String getMessage() {
            // Returns the message kept by the constructor rather than going through the
            // superclass.
            return message;
        }

        public RequestDataException(String message) {
            super(message);
            this.message = message;
        }

        public RequestDataException(Integer errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
            this.message = message;
        }

        public RequestDataException(String message, Throwable e) {
            super(message, e);
            this.message = message;
        }
    }

}
