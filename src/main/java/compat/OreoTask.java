package compat;

/**
 * The target of DispatchTask kind 0, which acts only on Android 8.0 (API 26) and later.
 */
public final class OreoTask {
}
