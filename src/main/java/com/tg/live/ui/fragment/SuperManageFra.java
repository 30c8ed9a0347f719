/*
 * Shows a diagnostic dialog about a room's connections and the anchor's client. bindBoxBean must
 * run before the view is created, otherwise onViewCreated dismisses the dialog at once. The
 * arguments supply the anchor and room ids, and fillLabels writes the bean's client type and
 * version. The flv address label follows RoomMessageHandler's LiveData, while setAnchorLocation
 * and setServerLocation can be called from outside and do nothing until the labels are bound.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.misheng.live.R;
import com.tg.live.entity.SuperManageBoxBean;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.ui.view.ChangeIpSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SuperManageFra extends DialogFragment implements View.OnClickListener {

    private SuperManageBoxBean boxBean;

//    global
    private TextView systemLabel;
    private TextView versionLabel;
    private TextView phoneLabel;
    private TextView idLabel;

//    room
    private TextView roomLabel;

    private int anchorId;
    private int roomId;

    /**
     * Filled by bindBoxBean from the semicolon-separated anchor IPs; each call appends rather than
     * replaces.
     */
    private List<String> anchorIps = new ArrayList<>();

    private TextView anchorLocationLabel; // 主播服务器地址
    private TextView serverLocationLabel; // 服务器地址
    private TextView flvAddressLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView= inflater.inflate(R.layout.fragment_super_manager, container, false);
        // A window feature has to be requested before the dialog shows content, which is why it is
        // done here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (boxBean == null) {
            dismiss();
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist, both keys must hold int values; the cast unboxes, so a missing
            // key throws.
            anchorId = (int) bundle.get("super_anchor_id");
            roomId = (int) bundle.get("super_room_id");
        }

        ((TextView)view.findViewById(R.id.label1)).setText(boxBean.getProxyIP());
        ((TextView)view.findViewById(R.id.label2)).setText(boxBean.getRoomIP());
        ((TextView)view.findViewById(R.id.label3)).setText(boxBean.getTransIP());
        ((TextView)view.findViewById(R.id.label4)).setText(boxBean.getUserIP());
        ((TextView)view.findViewById(R.id.label6)).setText(boxBean.getProduct());

        roomLabel = view.findViewById(R.id.label_room);
        serverLocationLabel = view.findViewById(R.id.label_server_location);
        anchorLocationLabel = view.findViewById(R.id.anchor_ip_location);
        systemLabel = view.findViewById(R.id.label8);
        versionLabel = view.findViewById(R.id.label7);
        phoneLabel = view.findViewById(R.id.label_phone);
        idLabel = view.findViewById(R.id.label_id);
        flvAddressLabel = view.findViewById(R.id.tv_flv_address);

        view.findViewById(R.id.input_ip).setOnClickListener(this);

        fillLabels();

        // With the fragment as owner, the label updates on each emission while the fragment is
        // started, and observation ends when it is destroyed.
        RoomMessageHandler.getInstance().getLiveData().observe(this, this::setFlvAddress);
    }

    private void setFlvAddress(String flvAddress) {
        flvAddressLabel.setText(flvAddress);
    }

    public void setAnchorLocation(String location) {
        if (anchorLocationLabel != null) {
            anchorLocationLabel.setText(location);
        }
    }

    /**
     * A null IP string becomes ";", which splits into an empty array, so nothing is added; "a;b"
     * adds two entries. The bean itself is changed.
     */
    public void bindBoxBean(SuperManageBoxBean bean) {
        this.boxBean = bean;
        if (boxBean.getAnchorIps() == null) {
            boxBean.setAnchorIps(";");
        }
        String[] strings = bean.getAnchorIps().split(";");
        anchorIps.addAll(Arrays.asList(strings));
    }

    private void fillLabels() {
        idLabel.setText(String.valueOf(anchorId));
        roomLabel.setText(String.valueOf(roomId));

        if (boxBean.getOperator() == null) {
            boxBean.setOperator("-1");
        }
        // A missing client type becomes "-1" and falls to the default label. The values 3, 8 and 9
        // map to PC, iOS and Android, and a non-numeric value makes parseInt throw.
        if (boxBean.getClientType() == null) {
            boxBean.setClientType("-1");
        }
        int type = Integer.parseInt(boxBean.getClientType());

        String clientType;
        switch (type) {
            default:
                clientType = getString(R.string.system_no);
                break;
            case 3:
                clientType = getString(R.string.system_pc);
                break;
            case 8:
                clientType = getString(R.string.system_ios);
                break;
            case 9:
                clientType = getString(R.string.system_android);
                break;
        }
        systemLabel.setText(clientType);

        String version = boxBean.getVersion();
        // Splits at the first ';' only: "a;b;c" puts "a" in versionLabel and "b;c" in phoneLabel.
        // Without a ';', the whole string, possibly null, goes to versionLabel and phoneLabel is
        // left untouched.
        if (version != null && !"".equals(version) && version.contains(";")) {
            String videoVersion = version.substring(0, version.indexOf(";"));
            String audioVersion = version.substring(version.indexOf(";") + 1, version.length());
            versionLabel.setText(videoVersion);
            phoneLabel.setText(audioVersion);
        } else {
            versionLabel.setText(version);
        }
    }

    public void setServerLocation(String location) {
        if (serverLocationLabel != null) {
            serverLocationLabel.setText(location);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Sizes the window to 85% of the screen width and 90% of its height; a 1080 × 1920
            // screen gives 918 × 1728 pixels, truncated by the int casts.
            dialog.getWindow().setLayout((int)(metrics.widthPixels * 0.85), (int) (metrics.heightPixels * 0.9));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_ip) {
            // Opens a new ChangeIpSheet on each click.
            new ChangeIpSheet(getActivity()).show();
        }
    }
}
