/*
 * Shows a Google map centred on coordinates passed in the launching intent, with optional markers
 * for map items. onCreate copies lat, lng, zoom, map type and an items array from the intent
 * extras into fields, then requests the map fragment asynchronously. onMapReady later moves the
 * camera and sets the map type from those fields. Each item with a non-empty icon URL gets a
 * Picasso load into a MapMarkerTarget. That target adds the marker with a scaled icon on success,
 * or a plain marker on failure. Items without an icon URL get no marker at all.
 */
package com.mirelia.activities

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import com.mirelia.R
import com.mirelia.core.model.deepsea.Article
import com.mirelia.databinding.ActivityMapBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapFragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.mirelia.core.manager.SelmemexManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MapActivity : Hilt_MapActivity(), OnMapReadyCallback {

    @Inject
    lateinit var selmemexManager: SelmemexManager
    private lateinit var binding: ActivityMapBinding

    /**
     * Camera target and map style are written in onCreate and read in onMapReady; missing extras
     * fall back to 0,0, zoom 1 and the normal map type.
     */
    var lat = 0.0
    var lng = 0.0
    var zoom = 1.0f
    var type = GoogleMap.MAP_TYPE_NORMAL
    /**
     * Each element must be a MapItem, because onMapReady casts it unchecked and a different
     * Parcelable would throw ClassCastException.
     */
    var items: Array<Parcelable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val actionBar = supportActionBar

        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        lat = intent.getDoubleExtra("lat", 0.0)
        lng = intent.getDoubleExtra("lng", 0.0)
        zoom = intent.getFloatExtra("zoom", 1.0f)
        type = intent.getIntExtra("type", GoogleMap.MAP_TYPE_NORMAL)
        items =
            intent.getParcelableArrayExtra("items") as Array<Parcelable>?

        (fragmentManager.findFragmentById(R.id.mapFragment) as MapFragment).getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        val coordinates = LatLng(lat, lng)
        val update = CameraUpdateFactory.newLatLngZoom(coordinates, zoom)
        map.moveCamera(update)
        map.mapType = type

        items?.forEach {
            val it = it as Article.Content.GoogleMapAttributes.MapItem
            if (!TextUtils.isEmpty(it.iconUrl)) {
                val displayMetrics = resources.displayMetrics
                Picasso.get().load(it.iconUrl).into(MapMarkerTarget(map, displayMetrics.density, it))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Picasso target that creates the map marker for one item once its icon load has settled.
     */
    class MapMarkerTarget(
        val map: GoogleMap,
        val scale: Float,
        val item: Article.Content.GoogleMapAttributes.MapItem
    ) :
        Target {
        /**
         * Built once per target, so the same position and title serve both the icon marker and the
         * fallback marker.
         */
        val marker = MarkerOptions().position(LatLng(item.latitude, item.longitude)).title(item.title)
        /**
         * Screen density is capped at 2, so a 24x24 icon becomes 36x36 at density 1.5 and 48x48 at
         * density 3.
         */
        val mScale = Math.min(scale, 2f)

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            bitmap?.let {
                // Scales by the capped density and rounds each side, without filtering, so icons
                // keep a similar physical size across screens.
                val bitmap = Bitmap.createScaledBitmap(it, Math.round(it.width * mScale),
                    Math.round(it.height * mScale), false)
                map.addMarker(marker.icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
            }
        }

        override fun onPrepareLoad(placeHolder: Drawable?) { }

        /**
         * Without its icon, the item still gets a marker with the default pin.
         */
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            map.addMarker(marker)
        }

    }
}
