/*
 * Collects the settings for a Polar session through chained with* calls and passes itself to
 * PPGDeviceSessionFactory on build. The measurement mode and device type are fixed to PPG_DEVICE
 * and POLAR. Listeners, options, logs settings and user information are optional, and the factory
 * reads them back through the getters. build stores licenseDetails just before handing over,
 * because the factory reads that lateinit property. build and withAnalytics fail when the optional
 * Polar or Segment dependency is absent.
 */
package com.elralor.sdk.session

import android.content.Context
import com.elralor.sdk.OptionalDependencies
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.fall_detection.FallDetectionListener
import com.elralor.sdk.api.license.LicenseDetails
import com.elralor.sdk.api.logs.LogsConfiguration
import com.elralor.sdk.api.logs.LogsListener
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.SessionInfoListener
import com.elralor.sdk.api.session.demographics.SubjectDemographic
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener
import com.elralor.sdk.api.session.user_info.UserInformation
import com.elralor.sdk.api.vital_signs.VitalSignsListener
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType

class PolarSessionBuilder(val context: Context, val polarDeviceID: String) {

    private var sessionInfoListener: SessionInfoListener? = null
    private var vitalSignsListener: VitalSignsListener? = null

    val measurementMode = MeasurementMode.PPG_DEVICE
    /**
     * This is assigned only in build, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var licenseDetails: LicenseDetails
        private set
    val ppgDeviceType = PPGDeviceType.POLAR

    private var ppgDeviceInfoListener: PPGDeviceInfoListener? = null
    private var options: Map<String, Any> = emptyMap()
    private var fallDetectionListener: FallDetectionListener? = null
    var userInformation: UserInformation? = null
        private set

    var isAnalyticsEnabled: Boolean = false
        private set

    private var logsListener: LogsListener? = null
    private var logsConfiguration: LogsConfiguration? = null

    /**
     * A non-null listener here is what turns fall detection on in the factory, and passing null
     * turns it off again.
     */
    fun withFallDetectionListener(listener: FallDetectionListener?): PolarSessionBuilder {
        fallDetectionListener = listener
        return this
    }


    /**
     * Both values are set together, and the presence of the configuration is what makes the
     * factory write a logger config.
     */
    fun withLogs(
        logsConfiguration: LogsConfiguration,
        logsListener: LogsListener
    ): PolarSessionBuilder {
        this.logsConfiguration = logsConfiguration
        this.logsListener = logsListener
        return this
    }

    fun withSessionInfoListener(
        listener: SessionInfoListener?,
    ): PolarSessionBuilder {
        this.sessionInfoListener = listener
        return this
    }

    fun withVitalSignsListener(
        listener: VitalSignsListener?,
    ): PolarSessionBuilder {
        this.vitalSignsListener = listener
        return this
    }

    fun withPPGDeviceInfoListener(
        listener: PPGDeviceInfoListener?,
    ): PolarSessionBuilder {
        this.ppgDeviceInfoListener = listener
        return this
    }

    /**
     * A null map is ignored rather than clearing earlier options, and the map is stored by
     * reference as given.
     */
    fun withOptions(sessionOptions: Map<String, Any>?): PolarSessionBuilder {
        if (sessionOptions != null) {
            this.options = sessionOptions
        }

        return this
    }

    fun getSessionInfoListener(): SessionInfoListener? {
        return sessionInfoListener
    }

    fun getVitalSignsListener(): VitalSignsListener? {
        return vitalSignsListener
    }

    fun getPpgDeviceInfoListener(): PPGDeviceInfoListener? {
        return ppgDeviceInfoListener
    }

    fun getOptions(): Map<String, Any> {
        return options
    }

    fun getFallDetectionListener(): FallDetectionListener? {
        return fallDetectionListener
    }

    fun getLogsListener(): LogsListener? {
        return logsListener
    }

    fun getLogsConfiguration(): LogsConfiguration? {
        return logsConfiguration
    }

    /**
     * The Polar dependency is checked before the license is stored, so a missing dependency leaves
     * licenseDetails unset; the factory may throw further HealthMonitorExceptions.
     */
    fun build(licenseDetails: LicenseDetails): Session {

        if (!OptionalDependencies.isPolarAvailable()) {
            throw HealthMonitorException("INITIALIZATION", 7010)
        }

        this.licenseDetails = licenseDetails
        return PPGDeviceSessionFactory.createPolarSession(this)
    }

    /**
     * Fails at once if Segment is absent; analytics also needs a write key in the options at build
     * time.
     */
    fun withAnalytics(): PolarSessionBuilder {
        if (!OptionalDependencies.isSegmentAvailable()) {
            throw HealthMonitorException("INITIALIZATION", 7011)
        }
        isAnalyticsEnabled = true
        return this
    }

    @Deprecated(
        "This method is deprecated and will be removed in future versions of the SDK. Use getSubjectInformation() instead.",
        ReplaceWith("subjectInformation")
    )
    /**
     * Returns null when no user information is set; otherwise it copies sex, age, weight and
     * height.
     */
    fun getSubjectDemographic(): SubjectDemographic? {
        var d: SubjectDemographic? = null
        if (userInformation != null) {
            d = SubjectDemographic(
                userInformation!!.sex,
                userInformation!!.age,
                userInformation!!.weight,
                userInformation!!.height
            )
        }

        return d
    }


    @Deprecated(
        "This method is deprecated and will be removed in future versions of the SDK. Use withUserInformation(userInformation) instead.",
        ReplaceWith("withUserInformation(userInformation)")
    )
    /**
     * A null argument keeps the existing user information, unlike withUserInformation; the last
     * UserInformation argument is set to null.
     */
    fun withSubjectDemographic(subjectDemographic: SubjectDemographic?): PolarSessionBuilder {
        if (subjectDemographic != null) {
            this.userInformation = UserInformation(
                subjectDemographic.sex,
                subjectDemographic.age,
                subjectDemographic.weight,
                subjectDemographic.height,
                null
            )
        }
        return this
    }

    /**
     * Passing null clears any information set before.
     */
    fun withUserInformation(information: UserInformation?): PolarSessionBuilder {
        this.userInformation = information
        return this
    }



}
