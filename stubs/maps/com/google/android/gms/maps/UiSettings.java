/* Stand-in for Google Maps' UiSettings (stubs/): the app only asks for it. */
package com.google.android.gms.maps;

public final class UiSettings {
}
