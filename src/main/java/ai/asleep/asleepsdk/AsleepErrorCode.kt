/*
 * Holds the SDK's integer error codes, grouped by operation in a companion object so callers can
 * compare them as constants. Each code has five digits. The first two digits name the group: 1x
 * for setup, common and general errors, 2x for session steps such as init, create, upload, close
 * and delete, and 3x for report queries.
 */
package ai.asleep.asleepsdk

interface AsleepErrorCode {

    /**
     * Within most groups the last three digits match the HTTP status in the constant's name, such
     * as 400, 401, 404, 409, 413, 422 or 500, and 000 marks a failure with no more specific
     * status.
     */
    companion object {

        // analyse error code
        const val ERR_ANALYSE_FAILED = 31000
        /**
         * For example, an analyse request rejected as bad gives group 31 plus 400, that is 31400.
         */
        const val ERR_ANALYSE_BAD_REQUEST = 31400
        const val ERR_ANALYSE_UNAUTHORIZED = 31401
        const val ERR_ANALYSE_NOT_FOUND = 31404
        const val ERR_ANALYSE_SERVER_ERROR = 31500

        // report error code
        const val ERR_REPORT_FAILED = 32000
        const val ERR_REPORT_BAD_REQUEST = 32400
        const val ERR_REPORT_UNAUTHORIZED = 32401
        const val ERR_REPORT_NOT_FOUND = 32404
        const val ERR_REPORT_SERVER_ERROR = 32500

        // report list error code
        const val ERR_REPORTS_FAILED = 33000
        const val ERR_REPORTS_BAD_REQUEST = 33400
        const val ERR_REPORTS_UNAUTHORIZED = 33401
        const val ERR_REPORTS_SERVER_ERROR = 33500

        // average report error code
        const val ERR_AVERAGE_REPORT_FAILED = 34000
        const val ERR_AVERAGE_REPORT_BAD_REQUEST = 34400
        const val ERR_AVERAGE_REPORT_NOT_FOUND = 34404
        const val ERR_AVERAGE_REPORT_SERVER_ERROR = 34500

        // init error code
        const val ERR_INIT_FAILED = 21000
        /**
         * The init group defines only a generic failure and a server error.
         */
        const val ERR_INIT_SERVER_ERROR = 21500

        // create error code
        const val ERR_CREATE_FAILED = 22000
        const val ERR_CREATE_UNAUTHORIZED = 22401
        const val ERR_CREATE_CONFLICT = 22409
        const val ERR_CREATE_VALIDATION = 22422
        const val ERR_CREATE_SERVER_ERROR = 22500

        // upload error code
        const val ERR_UPLOAD_FAILED = 23000
        const val ERR_UPLOAD_BAD_REQUEST = 23400
        const val ERR_UPLOAD_UNAUTHORIZED = 23401
        const val ERR_UPLOAD_FORBIDDEN = 23403
        const val ERR_UPLOAD_NOT_FOUND = 23404
        const val ERR_UPLOAD_TOO_LARGE = 23413
        const val ERR_UPLOAD_UNPROCESSABLE = 23422
        const val ERR_UPLOAD_SERVER_ERROR = 23500

        // close error code
        const val ERR_CLOSE_FAILED = 24000
        const val ERR_CLOSE_BAD_REQUEST = 24400
        const val ERR_CLOSE_UNAUTHORIZED = 24401
        const val ERR_CLOSE_FORBIDDEN = 24403
        const val ERR_CLOSE_NOT_FOUND = 24404
        const val ERR_CLOSE_SERVER_ERROR = 24500

        // delete error code
        const val ERR_DELETE_FAILED = 25000
        const val ERR_DELETE_UNAUTHORIZED = 25401
        const val ERR_DELETE_SERVER_ERROR = 25500

        // delete user error code
        const val ERR_DELETE_USER_FAILED = 26000
        const val ERR_DELETE_USER_UNAUTHORIZED = 26401
        const val ERR_DELETE_USER_SERVER_ERROR = 26500

        // common error code
        const val ERR_COMMON_UNAUTHORIZED = 11401
        const val ERR_COMMON_EXPIRED = 11403
        const val ERR_COMMON_NOT_FOUND = 11404

        // setup error code
        const val ERR_SETUP_INCOMPLETE = 10000
        /**
         * OdaFailureHandler reports this code to the setup listener on every failure. Only when
         * the incoming value equals this code does it mark the ODA status as unavailable.
         */
        const val ERR_UNABLE_ODA = 10001

        // general error code
        const val ERR_UNKNOWN = 11000
        /**
         * The general and common groups share the 11 prefix, so the suffix alone tells their codes
         * apart.
         */
        const val ERR_UNINITIALIZED = 11001
        const val ERR_MIC_PERMISSION = 11002
        const val ERR_AUDIO = 11003
        const val ERR_INVALID_URL = 11004
        const val ERR_AUDIO_SILENCED = 11005
        const val ERR_AUDIO_UNSILENCED = 11006
        /**
         * The network error sits in the general group with a 500 suffix, not in any operation's
         * group.
         */
        const val ERR_NETWORK = 11500
    }
}
