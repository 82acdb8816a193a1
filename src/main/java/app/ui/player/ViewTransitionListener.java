package app.ui.player;

import animation.EndAction;
import collections.JsonMap;
import errors.UnreachableError;
import model.SlideEdge;
import model.TransitionSpec;
import placement.PlacementConfig;
import positioning.CredentialDataParser;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTransitionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MediaControlView controls;
    public final OverlayHost host;
    public final int fs;
    public final int contentHeight;
    public final int position;
    public final PlacementConfig anchor;

    public ViewTransitionListener(MediaControlView controls, OverlayHost host, int width, int height, int position, PlacementConfig bottomSheetPosition) {
        this.controls = controls;
        this.host = host;
        this.fs = width;
        this.contentHeight = height;
        this.position = position;
        this.anchor = bottomSheetPosition;
    }

    @Override
    public final void onGlobalLayout() {
        View view = controls;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        OverlayHost hostView = host;
        hostView.pendingLayoutListener = null;
        int containerWidth = hostView.getWidth();
        int containerHeight = hostView.getHeight();
        int childWidth = view.getWidth();
        int childHeight = view.getHeight();
        int width = fs;
        int height = contentHeight;

        JsonMap off =
                CredentialDataParser.computeOffsets(
                        containerWidth,
                        containerHeight,
                        childWidth,
                        childHeight,
                        width,
                        height,
                        hostView.edgeSpacing,
                        position
                );

        PlacementConfig targetPosition = anchor;
        PointF targetOffset = (PointF) off.get(targetPosition.position);
        if (targetOffset == null) return;

        view.setVisibility(View.VISIBLE);

        TransitionSpec transition = hostView.transitionFor(targetPosition);

        int hostW = hostView.getWidth();
        int hostH = hostView.getHeight();
        PlacementCallback showCallback = new PlacementCallback(targetPosition, 1);
        long duration = transition.duration;
        TimeInterpolator interpolator = transition.interpolator;

        int ordinal = transition.type.ordinal();

        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new UnreachableError('\u0000', 3);
                }

                int bsWidth = view.getWidth();
                int bsHeight = view.getHeight();
                SlideEdge edge = transition.edge;

                PointF edgeFromPoint;

                if ((edge != null)) {
                    int edgeOrdinal = edge.ordinal();
                    if (edgeOrdinal != 0) {
                        if (edgeOrdinal != 1) {
                            if (edgeOrdinal != 2) {
                                if (edgeOrdinal != 3) {
                                    throw new UnreachableError('\u0000', 3);
                                } else {
                                    edgeFromPoint = new PointF(0.0F, (float)(-(targetOffset.y + bsHeight)));
                                }
                            } else {
                                edgeFromPoint = new PointF(0.0F, (float)hostH - targetOffset.y);
                            }
                        } else {
                            edgeFromPoint = new PointF((float)(-(targetOffset.x + bsWidth)), 0.0F);
                        }
                    } else {
                        edgeFromPoint = new PointF((float)hostW - targetOffset.x, 0.0F);
                    }
                } else {
                    // No edge given: slide in from the side nearest to the view's center
                    Float x = targetOffset.x + (float)bsWidth / 2.0F;
                    Float y = targetOffset.y + (float)bsHeight / 2.0F;

                    if (y < (float)hostH * 0.33F) {
                        edgeFromPoint = new PointF(0.0F, (float)(-(targetOffset.y + (float)bsHeight)));
                    } else if (y > (float)hostH * 0.66999996F) {
                        edgeFromPoint = new PointF(0.0F, (float)hostH - targetOffset.y);
                    } else if (x < (float)hostW * 0.33F) {
                        edgeFromPoint = new PointF((float)(-(targetOffset.x + (float)bsWidth)), 0.0F);
                    } else if (x > (float)hostW * 0.66999996F) {
                        edgeFromPoint = new PointF((float)hostW - targetOffset.x, 0.0F);
                    } else {
                        edgeFromPoint = new PointF(0.0F, 0.0F);
                    }
                }

                view.setX(targetOffset.x + edgeFromPoint.x);
                view.setY(targetOffset.y + edgeFromPoint.y);
                view.setAlpha(1.0F);
                view.setVisibility(View.VISIBLE);
                view.animate()
                        .x(targetOffset.x)
                        .y(targetOffset.y)
                        .setDuration(duration)
                        .setInterpolator(interpolator)
                        .withEndAction(new EndAction(showCallback, 1))
                        .start();
            } else {
                view.setX(targetOffset.x);
                view.setY(targetOffset.y);
                view.setAlpha(0.0F);
                view.setVisibility(View.VISIBLE);
                view.animate()
                        .alpha(1.0F)
                        .setDuration(duration)
                        .setInterpolator(interpolator)
                        .withEndAction(new EndAction(showCallback, 0))
                        .start();
            }
        } else {
            view.setX(targetOffset.x);
            view.setY(targetOffset.y);
            view.setAlpha(1.0F);
            view.setVisibility(View.VISIBLE);
            showCallback.invoke();
        }
    }
}
