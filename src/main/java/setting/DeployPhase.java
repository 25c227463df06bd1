package setting;

/**
 * Deploy phases that select the server definitions in AppDefine.
 */
public enum DeployPhase {
    APP_WEMEETS_DEV,
    APP_WEMEETS_OPS
}
