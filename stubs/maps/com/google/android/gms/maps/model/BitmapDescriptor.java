/* Stand-in for Google Maps' BitmapDescriptor (stubs/): a marker icon, which nothing draws here. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
