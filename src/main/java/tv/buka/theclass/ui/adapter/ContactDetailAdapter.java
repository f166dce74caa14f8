/*
 * Lists a class's contacts, one row each, with avatar, "<child>'s parent" title, phone number and
 * a status label. A row whose status is 0 opens a dialog that sends an invite through
 * ContactInviteProtocol and then marks the row as invited. Any other status sets the activity
 * title on the item and opens the contact's info page. Before that page opens, the row's holder
 * registers on RxBus, so a later 106 event carrying the contact's id removes the row and
 * unregisters the holder.
 */
package tv.buka.theclass.ui.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import tv.buka.theclass.R;
import tv.buka.theclass.base.BaseActivity;
import tv.buka.theclass.base.BaseAdapter;
import tv.buka.theclass.base.BaseHolder;
import tv.buka.theclass.bean.ContactDetailInfo;
import tv.buka.theclass.bean.RxInfo;
import tv.buka.theclass.protocol.ContactInviteProtocol;
import tv.buka.theclass.ui.pager.ContactUserInfoPager;
import tv.buka.theclass.ui.widget.AlertDialogWrapper;
import tv.buka.theclass.utils.ToastUtil;
import tv.buka.theclass.utils.UIUtil;
import tv.buka.theclass.utils.image.ImgLoader;
import tv.buka.theclass.utils.rx.RxBus;

public class ContactDetailAdapter extends BaseAdapter<ContactDetailInfo> {
    /**
     * Label for each status, indexed directly by flag_join: 0 shows "邀请", 1 "已邀请" and 2 "已加入". A
     * value outside 0..2 would throw when the row binds.
     */
    private final String[] FLAG_INVITE = {"邀请", "已邀请", "已加入"};

    public ContactDetailAdapter(BaseActivity context, List<ContactDetailInfo> data) {
        super(context, data);
    }

    @Override
    protected BaseHolder<ContactDetailInfo> getHolder(ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.item_contact, parent, false);
        return new ContactHolder(mActivity, view);
    }

    public class ContactHolder extends BaseHolder<ContactDetailInfo> {

        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_subtitle)
        TextView tvSubTitle;
        @Bind(R.id.tv_right)
        TextView tvRight;

        public ContactHolder(BaseActivity mActivity, View view) {
            super(mActivity, view);
        }

        @Override
        protected void refreshView() {
            // 头像
            ImgLoader.loadToImg(mData.head_url, R.mipmap.avatar, ivHead);
            // 联系人姓名
            tvTitle.setText(UIUtil.getString(R.string.xxx_s_parent, mData.contact_children_name));
            // 联系人号码
            tvSubTitle.setText(mData.contact_phone_num);
            // 联系人状态
            final int flagJoin = mData.flag_join;
            // flag_join picks the label from the index in FLAG_INVITE; for example, 1 gives "已邀请".
            tvRight.setText(FLAG_INVITE[mData.flag_join]);
            // Invited (1) and joined (2) rows are drawn in the hint colour; every other status
            // uses the main colour.
            tvRight.setTextColor(UIUtil.getColor(flagJoin == 1 || flagJoin == 2 ? R.color
                    .textColorHint : R.color.main));
            // 点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 邀请联系人成为使用者
                    if (flagJoin == 0) {
                        // The prompt uses the row's displayed title and the activity title; the
                        // invite starts only when the dialog's sure callback fires.
                        new AlertDialogWrapper(mActivity).single(String.format("向%s发送%s 班级圈邀请码?",
                                tvTitle.getText(), mActivity.getTitleText()))
                                .onSure(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                onInvite(integer);
                            }
                        });
                        // 进入联系人个人信息
                    } else {
                        String titleText = mActivity.getTitleText();
                        // Stores the activity title on the shared item before it is passed on, so
                        // the opened page can read it from the item.
                        mData.school_and_grade_name = titleText;
                        // The contact page posts 106 with the contact's id when it deletes it.
                        RxBus.register(ContactHolder.this);
                        UIUtil.gotoPagerActivity(mActivity, mData.contact_id,
                                ContactUserInfoPager.class, titleText);
                    }
                }
            });
        }

        // 收到本联系人类型 106 的事件时移除本条目
        @Subscribe
        public void onEvent(RxInfo info) {
            int type = info.getType();
            // Compares with equals on the event payload, so the payload must be an object equal to
            // the boxed contact_id. Events of other types or for other contacts are ignored.
            if (type == RxInfo.EVENT_106 && info.getData().equals(mData.contact_id)) {
                // Removes the row at this holder's current position, then stops listening for
                // further events. The event type 106 of this row's contact is the only one handled.
                ContactDetailAdapter.this.mData.remove(getAdapterPosition());
                ContactDetailAdapter.this.notifyItemRemoved(getAdapterPosition());
                // Unregistering here means a recycled holder bound to another contact no longer
                // reacts to events.
                RxBus.unregister(this);
            }
        }

        /**
         * A progress dialog is shown for the request and dismissed on both success and failure.
         * Only success sets flag_join to 1 and re-binds the row, so a failed invite leaves the row
         * invitable.
         */
        private void onInvite(int option) {
            final ProgressDialog pd = UIUtil.showProgressDialog(mActivity, UIUtil.getString(R
                    .string.inviting));
            new ContactInviteProtocol(mData.contact_id).execute(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    pd.dismiss();
                    mData.flag_join = 1;
                    ContactDetailAdapter.this.notifyItemChanged(getAdapterPosition());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    pd.dismiss();
                    ToastUtil.showToast(throwable);
                }
            });
        }
    }
}
