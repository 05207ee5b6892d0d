/*
 * Moves a map marker from a start position to an end position as a value animator runs. On each
 * frame it sets the marker to a point interpolated by the animated fraction. When the animation
 * ends it records the end position on the item. If cancelled was set, the end callback also
 * removes the marker from the owner's two lookups and from the group in animationState, so that
 * group must be assigned before the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final LatLng fromPosition;
    /**
     * Read only when cancelled is true; a null value at that point makes onAnimationEnd throw.
     */
    public MarkerGroup animationState;
    public boolean cancelled;
    public final MarkerRenderer owner;
    public final MarkerItem markerData;
    public final MapMarker marker;
    public final LatLng toPosition;

    public MarkerAnimationListener(
            MarkerRenderer owner,
            MarkerItem markerData,
            LatLng fromPosition,
            LatLng toPosition
    ) {
        this.owner = owner;
        this.markerData = markerData;
        this.marker = markerData.marker;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            this.owner.markerCache.remove(this.marker);
            this.owner.markerIndex.remove(this.marker);
            this.animationState.remove(this.marker);
        }
        // Runs whether or not the animation was cancelled, so the item always ends up holding
        // toPosition.
        this.markerData.position = this.toPosition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        LatLng target = this.toPosition;
        // Missing endpoints or a missing marker turn every frame into a no-op, while
        // onAnimationEnd still runs normally.
        if (target == null || this.fromPosition == null || this.marker == null) {
            return;
        }
        float animatedFraction = valueAnimator.getAnimatedFraction();
        double targetLatitude = target.latitude;
        LatLng start = this.fromPosition;
        double startLatitude = start.latitude;
        // Latitude is interpolated linearly, so fraction 0 gives the start latitude and fraction 1
        // gives the end latitude.
        double latitude = ((targetLatitude - startLatitude) * animatedFraction) + startLatitude;
        double longitudeDelta = target.longitude - start.longitude;
        // Take the shorter way across the antimeridian.
        if (Math.abs(longitudeDelta) > 180.0d) {
            // For example, from 170 to -170 the delta is -340; adding 360 gives +20, so at
            // fraction 0.5 the longitude is 170 + 10 = 180.
            longitudeDelta -= Math.signum(longitudeDelta) * 360.0d;
        }
        this.marker.setPosition(new LatLng(latitude, (animatedFraction * longitudeDelta) + this.fromPosition.longitude));
    }

}
