/*
 * Binds each PostData to an invite poster item: a background resource, an invite-code label, and a
 * QR code built from the post's URL with the launcher icon laid over it. onCreateViewHolder
 * inflates layout_post_item, and PostViewHolder looks up its three views once. onBindViewHolder
 * then fills those views for each position from the posts list, and getItemCount reads its size.
 */
package app.invite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ycxfg.dasdfde.R;
import com.oblevel.app.ui.data.PostData;

import app.rongim.QrCodeUtils;
import app.rongim.ScreenUtils;

import java.util.List;

public final class InviteCodeAdapter extends RecyclerView.Adapter<InviteCodeAdapter.PostViewHolder> {

    public Context context;
    /**
     * This is the list passed to the constructor, not a copy, so the item count and each bind read
     * whatever it holds at that moment.
     */
    public List<PostData> posts;

    public InviteCodeAdapter(Context context, List<PostData> datas) {
        this.context = context;
        this.posts = datas;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        ImageView ivBgImage = holder.getBgImage();
        // findViewById gives null when the inflated layout lacks the id, so each view is set only
        // if the holder found it.
        if (null != ivBgImage) {
            ivBgImage.setImageResource(posts.get(position).getBg());
        }
        TextView tvInviteCode = holder.getInviteCodeText();
        if (null != tvInviteCode) {
            tvInviteCode.setText("邀请码：" + posts.get(position).getInviteCode());
        }
        // A new 78dp-square QR bitmap is generated from getErCodeUrl on every bind, so scrolling
        // an item back into view regenerates it.
        Bitmap qrCode = QrCodeUtils.createQrCode(posts.get(position).getErCodeUrl(), ScreenUtils.dpToPx(78.0F), ScreenUtils.dpToPx(78.0F));
        // The launcher mipmap is decoded again for each bind and passed to addLogo with the QR
        // bitmap.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launch);
        ImageView ivCodeImage = holder.getCodeImage();
        if (null != ivCodeImage) {
            ivCodeImage.setImageBitmap(QrCodeUtils.addLogo(qrCode, logo));
        }
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself, while parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_post_item, parent, false);
        return new PostViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder {
        public ImageView bgImage;
        public ImageView codeImage;
        public TextView inviteCodeText;

        public PostViewHolder(View view) {
            super(view);
            bgImage = view.findViewById(R.id.img_bg);
            codeImage = view.findViewById(R.id.img_code);
            inviteCodeText = view.findViewById(R.id.tv_invite_code);
        }

        public final ImageView getBgImage() {
            return bgImage;
        }

        public final ImageView getCodeImage() {
            return codeImage;
        }

        public final TextView getInviteCodeText() {
            return inviteCodeText;
        }
    }
}
