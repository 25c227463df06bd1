package com.tion.solution.tmm;

import setting.DeployPhase;

/**
 * Build settings that the Android build would generate; written by hand for the Maven build.
 * The release flavour is the operating (OPS) server phase.
 */
public final class BuildConfig {
    public static final DeployPhase DEPLOY_PHASE = DeployPhase.APP_WEMEETS_OPS;
}
