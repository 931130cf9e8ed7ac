package app.client

/** The layout a role screen uses: AUTO follows the screen width. Callers switch on the ordinals. */
enum class DeviceClass { AUTO, PHONE, TABLET }
