/*
 * Placement content backed by an interstitial campaign and shown once as a dialog over the current
 * activity. show attaches three listeners to the dialog: DialogActionListener handles taps inside
 * the view, DialogCancelListener reports a close, and DialogDismissListener sends the view-end
 * event. That event uses viewStart, which show records when it sends the view event.
 */
package io.ralnetro.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.io.IOException;

public final class DialogContent extends PlacementContent {

    final String placement;
    final Interstitial campaign;
    public DialogContent(String placement, Interstitial campaign) {
        this.placement = placement;
        this.campaign = campaign;
    }

    @Override
    public final void load() throws IOException {
        campaign.load();
    }

    private boolean shown;
    @Override
    public final void show(final PlacementListenerDispatcher listener) {
        if (shown)
            throw new IllegalStateException();
        shown = true;

        final Activity activity = AppContext.getActivity();
        final ActivityDialog dialog = new ActivityDialog(activity);
        dialog.setOnCancelListener(new DialogCancelListener(this, listener));
        dialog.setOnDismissListener(new DialogDismissListener(this, activity, listener));

        final InterstitialView iView = new InterstitialView(activity, campaign, new DialogActionListener(this, dialog, activity, listener));
        final InterstitialContainer iContainer = new InterstitialContainer(activity, campaign, iView);
        // animation
        Direction direction = Direction.RIGHT;
        AnimationSetBuilder anim = new AnimationSetBuilder();
        switch (direction) {
            case UP: {
                ViewConfigBuilder rotation = new ViewConfigBuilder();
                rotation.vertical = true;
                rotation.degrees = -60f;
                anim.add(rotation.build())
                        .add(new ScaleAnimation(0.4f, 1f, 0.4f, 1f))
                        .add(new TranslateBuilder().x(0.3f).y(1f).build());
                break;
            }
            case DOWN: {
                ViewConfigBuilder rotation = new ViewConfigBuilder();
                rotation.vertical = true;
                rotation.degrees = 60f;
                anim.add(rotation.build())
                        .add(new ScaleAnimation(0.4f, 1f, 0.4f, 1f))
                        .add(new TranslateBuilder().x(0.3f).y(-0.4f).build());
                break;
            }
            case LEFT: {
                ViewConfigBuilder rotation = new ViewConfigBuilder();
                rotation.vertical = false;
                rotation.degrees = 60f;
                anim.add(rotation.build())
                        .add(new ScaleAnimation(0.4f, 1f, 0.4f, 1f))
                        .add(new TranslateBuilder().x(1f).y(0.3f).build());
                break;
            }
            case RIGHT: {
                ViewConfigBuilder rotation = new ViewConfigBuilder();
                rotation.vertical = false;
                rotation.degrees = -60f;
                anim.add(rotation.build())
                        .add(new ScaleAnimation(0.4f, 1f, 0.4f, 1f))
                        .add(new TranslateBuilder().x(-0.4f).y(0.3f).build());
                break;
            }
            default:
                break;
        }
        iContainer.startAnimation(anim.build());

        final FrameLayout dialogLayout = new FrameLayout(activity);
        // The container keeps its own size and is centred in a layout that becomes the dialog's
        // content.
        dialogLayout.addView(iContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(dialogLayout);

        try {
            dialog.show();
        } catch (WindowManager.BadTokenException activityIsNotFocused) {
            Log2.error("Failed to show the content for \"{}\" caused by invalid activity", placement);
            return;
        }
        dialog.fillWindow();

        // keep the dialog fullscreen when the activity is
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // campaignView goes through Event.start, so the view start is also recorded under the
        // campaign/view pair; viewStart keeps the same time for campaignViewEnd.
        final Event dialogViewEvent = Event.campaignView(new JsonPayload(campaign.data));
        this.viewStart = dialogViewEvent.time;
        RalneTroCore.getInstance().sendEvent(dialogViewEvent);

        listener.onPlacementContentShow(placement);
    }

    static void openUrl(Context ctx, String url) {
        // A null url opens nothing, and failures to parse or launch, such as no activity handling
        // ACTION_VIEW, are swallowed.
        if (url != null) {
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ctx.startActivity(intent);
            } catch (Exception ignored) {
                // nop
            }
        }
    }

    /**
     * Time of the view event, read by DialogDismissListener; it stays 0 if show returned before
     * sending the event.
     */
    long viewStart;

}
