/*
 * Holds the app's shared fixed values in nested objects, grouped by use: server response keys,
 * date patterns and locale, screen request and result codes, bundle and session keys, consultation
 * status strings, and notification settings. The nested objects hold no state and nothing calls
 * into them in any order, so code anywhere reads a value by its group, such as
 * Constants.BUNDLE.ID. Changing a key or code changes it for every reader and writer at once.
 */
package com.alvilin.eBenefit.helper

import java.util.Locale

object Constants {

    object REMOTE {
        const val API_STATUS = "status"
        const val API_MESSAGE = "message"
        /**
         * OBJ_DATA and ARR_DATA are the same key, "data"; the two names only say whether the
         * payload is read as an object or as an array.
         */
        const val OBJ_DATA = "data"
        const val ARR_DATA = "data"
        const val API_STATUS_SUCCESS = 1
    }

    object DEFAULT {
        const val BASIC_AUTH_USER = "BASIC_AUTH_USER_PLACEHOLDER"
        const val BASIC_AUTH_PASS = "BASIC_AUTH_PASS_PLACEHOLDER"
        /**
         * These are SimpleDateFormat-style patterns: MMMM gives the full month name and MMM a
         * short one, and HH is a 24-hour clock, so 1 pm prints as 13.
         */
        const val DATE_DEFAULT = "yyyy-MM-dd HH:mm:ss"
        const val DATE_MONTH_YEAR = "yyyy-MM-dd"
        const val DATE_MONTH_YEAR_TEXT = "MMMM yyyy"
        const val DATE_MONTH_YEAR_TEXT_SIMPLE = "MMM yyyy"
        const val DATE_DAY_MONTH_YEAR_TEXT = "dd MMMM yyyy"
        const val DATE_DAY_MONTH_YEAR_HOUR_MINUTE_SPLIT_MONTH_TEXT = "dd MMM yyyy HH:mm"
        const val DATE_DAY_MONTH_YEAR_HOUR_MINUTE_FULL_TEXT = "dd MMMM yyyy HH:mm"
        const val DATE_NUMBER_OF_DAY = "dd"
        const val MONTH = "MMMM"
        const val MONTH_YEAR = "yyyy-MM"
        const val YEAR = "yyyy"
        const val DATE_NAME_OF_DAY = "EEEE"
        /**
         * "in" is the older code that Java uses for Indonesian, so month and day names from the
         * text patterns come out in Indonesian.
         */
        val LOCALE = Locale("in", "ID")
        const val VALIDATTION_ERROR_ALL_FIELD = -1
        /**
         * EEEE gives the full name of the weekday, so this pattern prints the weekday, a comma,
         * then the day, month and year.
         */
        const val DATE_FULL_TEXT = "EEEE, dd MMMM yyyy"
        const val DATE_TIME_ONLY = "HH:mm:ss"
        const val LIMIT = 20
        const val UNLIMITED = 999999
    }

    object REQUEST {
        /**
         * Codes in this object are all distinct. Where a RESULT entry has the same name, its code
         * is this one plus 100, e.g. FILTER_CITY 100 and 200.
         */
        const val FILTER_CITY = 100
        const val TEACHER_UPDATE = 102
        const val CONSULTATION_START = 101
        const val LOGIN_CONSULT = 103
        const val SELECT_UNIV = 104
        const val LOGIN_TRYOUT = 105
        const val TRYOUT_SOAL = 106
    }

    object RESULT {
        const val FILTER_CITY = 200
        const val TEACHER_UPDATE = 202
        const val CONSULTATION_END = 201
        const val SELECT_UNIV = 204
        const val LOGIN = 203
        const val TRYOUT_SOAL = 206
        const val TRYOUT_REGISTER = 207
    }

    object BUNDLE {
        const val DESCRIPTION = "des"
        const val ITEM = "object"
        const val JSON = "json"
        /**
         * TITLE and SLUG share the key "slug", so a bundle can hold only one of the two values.
         */
        const val TITLE = "slug"
        const val SLUG = "slug"
        const val TRYOUT = "tryout"
        const val TRYOUT_MAPEL = "tryout_mapel"
        const val UNIV = "univ"
        const val PROGDI = "progdi"
        const val DURATION = "duration"
        const val ARRAYLIST = "arraylist"
        const val URL = "url"
        const val ID = "id"
        const val IS_CONSULT_ON_PROGRESS = "is_consult_on_progress"
        const val FILTER_CITY = "filter_city"
        const val TEACHER_UPDATE = "teacher_update"
        const val CONSULTATION_STATUS = "consult_status"
        const val JITSI_ROOM_URL = "jitsi_room_url"
        const val JITSI_ROOM_END_AT = "jitsi_room_end_at"
        const val JITSI_USER_NAME = "jitsi_user_name"
        const val JITSI_USER_PHOTO = "jitsi_user_photo"
        const val REMINDER_END_CHAT = "reminder_end_chat"
        const val RECEIVER_NAME = "receiver_name"
    }

    object WEBVIEW {
        const val TERM_CONDITION = "Terms and Condition"
        const val PRIVACY_POLICY = "Privacy Policy"
        const val FAQ = "FAQ"
        const val ABOUT = "About"
        const val HELP = "Bantuan"
    }

    object State {
        const val ERROR = "state_error"
    }

    object SUBJECT {
        const val PARENT_SUBJECT = "parent_subject"
        const val SUB_SUBJECT = "sub_subject"
    }

    object CONSULTATION {
        /**
         * These strings must match the status text exactly, including case, for a comparison to
         * succeed.
         */
        const val STATUS_WAITING_PAYMENT = "Waiting Payment"
        const val STATUS_WAITING_APPROVAL = "Waiting Confirmation"
        const val STATUS_APPROVED = "Approved"
        const val STATUS_REJECT = "Reject"
        const val STATUS_FINISH = "Finish"
        const val MEDIA_CHAT = "Chat"
        const val MEDIA_VIDEO = "Live"
        const val TYPE_PRIVATE = "Private"
        const val TYPE_GROUP = "Group"
    }

    object ACTION {
        const val DOWNLOAD = "download"
        const val STATUS = "status"
        const val PATH = "path"
        const val IS_OPEN = "is_open"
    }

    object PUSH_NOTIF {
        const val CHANNEL_ID = "HALOGURU STUDENT CHANNEL"
        const val CHANNEL_NAME = "HALOGURU STUDENT"
        const val CHANNEL_DESC = "Desc HALOGURU STUDENT"
        /**
         * A notification posted with a fixed ID replaces any earlier notification shown with that
         * same ID.
         */
        const val ID_NOTIF = 0
    }

    object SESSION {
        const val IS_LOGGED_IN = "is_logged_in"
        const val FCM_TOKEN = "fcm_token"
        const val APP_TOKEN = "app_token"
        const val CONSULTATION_ACTIVE = "consultation_active"
        const val CONSULTATION = "consultation"
        const val ADVERTISEMENT = "advertisement"
        const val TRYOUT_PROGRAMID = "tryout_programid"
        const val TRYOUT_MATERI = "tryout_materi"
        const val TRYOUT_TIME = "tryout_time"
        const val TRYOUT_EXTRA = "tryout_extra"
    }

    object DIRECTORY {
        const val FILES = "file"
    }

    object RESOURCEID {
        const val RECYCLER_VIEW = 1001
    }
}
