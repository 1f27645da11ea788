/*
 * Collects face-measurement settings on top of SessionBuilder and hands itself to
 * SessionFactory.createSession when build is called with the license. The super constructor fixes
 * the mode to FACE, which makes the default camera FRONT, and starts with strict guidance off.
 * User details are stored once as UserInformation, and the deprecated demographic setter and the
 * getter convert to and from that form.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.demographics.SubjectDemographic;
import com.elralor.sdk.api.session.user_info.UserInformation;

public class FaceSessionBuilder extends SessionBuilder {
    private DeviceOrientation deviceOrientation;
    private UserInformation userInformation;
    private boolean detectionAlwaysOn;

    public FaceSessionBuilder(Context context) {
        super(context, MeasurementMode.FACE, false);
    }

    @Override
    public Session build(LicenseDetails licenseDetails) {
        // The license is stored on the builder before the factory call, so the factory can read it
        // through getLicenseDetails.
        this.licenseDetails = licenseDetails;
        return SessionFactory.createSession(this);
    }

    public DeviceOrientation getDeviceOrientation() {
        return deviceOrientation;
    }

    public SubjectDemographic getSubjectDemographic() {
        // Returns a new SubjectDemographic on each call, built from the stored user information.
        if (userInformation == null) {
            return null;
        }
        return new SubjectDemographic(
                userInformation.getSex(),
                userInformation.getAge(),
                userInformation.getWeight(),
                userInformation.getHeight()
        );
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    public boolean isDetectionAlwaysOn() {
        return detectionAlwaysOn;
    }

    public FaceSessionBuilder withDetectionAlwaysOn(boolean detectionAlwaysOn) {
        this.detectionAlwaysOn = detectionAlwaysOn;
        return this;
    }

    public FaceSessionBuilder withDeviceOrientation(DeviceOrientation deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
        return this;
    }

    public FaceSessionBuilder withStrictMeasurementGuidance(boolean strictMeasurementGuidance) {
        this.strictMeasurementGuidance = strictMeasurementGuidance;
        return this;
    }

    @Deprecated
    public FaceSessionBuilder withSubjectDemographic(SubjectDemographic subjectDemographic) {
        // Replaces any earlier withUserInformation value and leaves the fifth field null. A null
        // argument throws NullPointerException when getSex is called.
        this.userInformation = new UserInformation(
                subjectDemographic.getSex(),
                subjectDemographic.getAge(),
                subjectDemographic.getWeight(),
                subjectDemographic.getHeight(),
                null
        );
        return this;
    }

    public FaceSessionBuilder withUserInformation(UserInformation userInformation) {
        // The last call wins between this and withSubjectDemographic, since both write the same
        // field.
        this.userInformation = userInformation;
        return this;
    }


}
