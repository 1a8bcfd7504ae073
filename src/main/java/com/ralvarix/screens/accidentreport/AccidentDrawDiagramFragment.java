/*
 * Lets the user build an accident diagram by long-pressing one of three vehicle views and dragging
 * it onto a DrawView, or shows a diagram already stored in the shared report request as a decoded
 * Base64 image. The two modes hang on isDiagramCreated: in image mode the drawing area is hidden
 * and the new-diagram button is enabled, and in draw mode the reverse holds. getDraw captures the
 * drawing as a screenshot and passes it to the host activity. Warning dialogs report back through
 * okButtonClicked, keyed by the string resource used as the dialog identifier.
 */
package com.ralvarix.screens.accidentreport;

import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralvarix.R;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.requestmodel.accidentrequest.AccidentReportRequest;
import com.ralvarix.util.AccidentUtils;
import com.ralvarix.util.PreTripUtility;

public class AccidentDrawDiagramFragment extends Fragment implements DialogListener {

    public static final String TAG = AccidentDrawDiagramFragment.class.getName();

    private View mRootView;

    private ImageButton mAddDrawNewDiagram, mClearBtn;

    private LinearLayout mDrawLayout;

    private ImageView mDrawDiagramView;

    private DrawView mDrawView;

    private RelativeLayout vehicle1, vehicle2, vehicle3;

    /**
     * True while a stored diagram image is shown; getDraw then skips capturing, and confirming the
     * overwrite dialog sets it false.
     */
    private boolean isDiagramCreated;

    /**
     * Encoded screenshot from the last successful getDraw.
     */
    private String mDrawImageByte;

    private AccidentReportRequest mAccidentReportRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.accident_draw_fragment, container, false);

        mAccidentReportRequest = ((AccidentMainActivity) getActivity()).getReportRequest();

        initDrawView(mRootView);

        return mRootView;
    }

    private void initDrawView(View v) {

        mDrawLayout = (LinearLayout) v.findViewById(R.id.accident_draw_layout);

        mDrawDiagramView = (ImageView) v.findViewById(R.id.draw_image);

        mAddDrawNewDiagram = (ImageButton) v.findViewById(R.id.new_diagram_btn);

        vehicle1 = (RelativeLayout) v.findViewById(R.id.vehicle1);
        vehicle2 = (RelativeLayout) v.findViewById(R.id.vehicle2);
        vehicle3 = (RelativeLayout) v.findViewById(R.id.vehicle3);

        mDrawView = (DrawView) v.findViewById(R.id.drag_view);

        mClearBtn = (ImageButton) v.findViewById(R.id.all_clear);

        vehicle1.setOnLongClickListener(new MyClickListener());
        vehicle2.setOnLongClickListener(new MyClickListener());
        vehicle3.setOnLongClickListener(new MyClickListener());

        // Both the drawing surface and its enclosing layout listen, so a drop outside the DrawView
        // is still handled and the vehicle reappears with a message.
        mDrawView.setOnDragListener(new MyDragListener());
        mDrawLayout.setOnDragListener(new MyDragListener());

        mClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty drawing needs confirmation before clearing; an empty one asks the
                // activity for a fresh draw fragment at once.
                if (!mDrawView.isDrawEmpty()) {
                    showErrorDialog(R.string.clear_draw_diagram, getString(R.string.clear_draw_diagram));
                } else {
                    callNewDrawFragment();
                }
            }
        });

        // A non-null, non-empty stored image opens image mode; otherwise the drawing area is shown
        // with clearing enabled.
        if (mAccidentReportRequest.getDiagramImageByte() != null && !mAccidentReportRequest.getDiagramImageByte().equals("")) {

            setDrawImageToImageView(mAccidentReportRequest.getDiagramImageByte());

        } else {
            mDrawDiagramView.setVisibility(View.GONE);
            mDrawLayout.setVisibility(View.VISIBLE);
            mAddDrawNewDiagram.setEnabled(false);
            mClearBtn.setEnabled(true);
        }

        mAddDrawNewDiagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless a stored image is shown; confirming the dialog switches to
                // draw mode.
                if (isDiagramCreated) {
                    showErrorDialog(R.string.accident_attach_overwrite_draw_msg, getString(R.string.accident_attach_overwrite_draw_msg));
                }
            }
        });
    }

    private void setDrawImageToImageView(String value) {
        isDiagramCreated = true;
        mDrawDiagramView.setImageDrawable(convertByteToDrawable(value));
        mDrawDiagramView.setVisibility(View.VISIBLE);
        mDrawLayout.setVisibility(View.GONE);
        mAddDrawNewDiagram.setEnabled(true);
        mClearBtn.setEnabled(false);
    }

    /**
     * Returns null for null or empty input, leaving the ImageView without a drawable.
     */
    private Drawable convertByteToDrawable(String base64) {
        Drawable d = null;
        if (base64 != null && !base64.isEmpty()) {
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            d = new BitmapDrawable(getActivity().getResources(), decodedByte);
        }
        return d;
    }

    /**
     * Returns "Success" when a stored image is shown or a non-empty drawing was saved, otherwise a
     * prompt to draw; only the save path pushes the encoded image to the activity.
     */
    public String getDraw() {

        String response = "";

        if (isDiagramCreated) {
            return "Success";
        } else {

            // A null screenshot is treated the same as an empty drawing.
            Bitmap imageBitmap = AccidentUtils.getScreenShot(mDrawView);

            if (imageBitmap != null) {
                if (mDrawView.isDrawEmpty()) {
                    response = "Please draw something about accident";
                } else {
                    mDrawImageByte = AccidentUtils.getByteValues(imageBitmap);
                    ((AccidentMainActivity) getActivity()).setDiagramValues(mDrawImageByte);
                    response = "Success";
                }
            } else {
                response = "Please draw something about accident";
            }
            return response;
        }
    }

    private final class MyClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The three vehicle ids take the same path; any other id starts no drag, though the
            // long press is still reported as consumed.
            switch (v.getId()) {

                case R.id.vehicle1:

                    commonClipData(v);
                    break;

                case R.id.vehicle2:

                    commonClipData(v);
                    break;

                case R.id.vehicle3:

                    commonClipData(v);
                    break;
            }

            return true;
        }
    }

    private void commonClipData(View v) {
        // The view's tag becomes plain-text clip data, so each vehicle needs a CharSequence tag;
        // the view itself goes in as local state so the drop and end handlers can reach it.
        ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
        String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData dragData = new ClipData("test", clipDescription, item);

        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
        v.startDrag(dragData, shadowBuilder, v, 0);
        // Hidden at drag start so only the shadow moves; a refused drop or DRAG_ENDED without a
        // result shows it again.
        v.setVisibility(View.INVISIBLE);
    }

    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // Restores the vehicle when no listener accepted the drop.
                    if (!event.getResult()) {
                        View endedView = (View) event.getLocalState();
                        endedView.setVisibility(View.VISIBLE);
                    }
                    break;

                case DragEvent.ACTION_DROP:
                    // Only the view with the drag_view id takes the vehicle; drops on the outer
                    // layout are refused with a toast.
                    if (v == getActivity().findViewById(R.id.drag_view)) {
                        View view = (View) event.getLocalState();
                        // A view must leave its current parent before addView on another
                        // container, or addView throws.
                        ViewGroup owner = (ViewGroup) view.getParent();
                        owner.removeView(view);
                        float X = event.getX();
                        float Y = event.getY();
                        // Centres the vehicle on the drop point: dropping a 100 by 60 view at
                        // (300, 200) puts its top-left at (250, 170).
                        view.setX(X - (view.getWidth() / 2));
                        view.setY(Y - (view.getHeight() / 2));

                        DrawView container = (DrawView) v;
                        // Keeps mDrawView pointing at the container now holding the vehicle, which
                        // getDraw captures.
                        mDrawView = container;
                        container.addView(view);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        View view = (View) event.getLocalState();
                        view.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "You can't drop the image here", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            return true;
        }
    }

    private void showErrorDialog(int identifier, String msg) {
        PreTripUtility.showMessage(getActivity(), this, identifier, "Warning", msg, R.integer.priority_default_type);
    }

    @Override
    public void okButtonClicked(String resultExpecting, int dialogIdentifier) {
        // dialogIdentifier is the string resource passed to showErrorDialog, so each case answers
        // one warning.
        switch (dialogIdentifier) {
            case R.string.accident_attach_overwrite_draw_msg:
                isDiagramCreated = false;
                mDrawDiagramView.setVisibility(View.GONE);
                mDrawLayout.setVisibility(View.VISIBLE);
                mAddDrawNewDiagram.setEnabled(false);
                mClearBtn.setEnabled(true);
                ((AccidentMainActivity) getActivity()).setDiagramValues(null);
                break;

            case R.string.clear_draw_diagram:
                callNewDrawFragment();
                break;
        }
    }

    @Override
    public void cancelButtonCLicked(int dialogIdentifier) {

    }

    private void callNewDrawFragment() {
        ((AccidentMainActivity) getActivity()).callNewDrawFragment();
    }
}
