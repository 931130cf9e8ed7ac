/*
 * Names two device form factors: PHONE and TABLET.
 */
package app.client;

public enum DeviceType {
    PHONE,
    TABLET
}
