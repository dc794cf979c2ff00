/*
 * Builds the rules panel shown by DialogHuongDanTaiXiu: a background frame whose size becomes the
 * group's size, a centered title near the top, and a long wrapped text block inside a scroll pane
 * below it. All sizes and positions are derived from the background image, so a different frame
 * region changes the whole layout.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.dialog.BaseGroup;

public class GroupHuongDanTaiXiu extends BaseGroup {

    public GroupHuongDanTaiXiu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);

    }

    @Override
    public void initGroup() {
        // background
        Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("Khung_Cread"));
        addActor(bkg);
        // The group takes the background's size, so every later offset is relative to the frame
        // image.
        this.setSize(bkg.getWidth(), bkg.getHeight());
        // Centered origin makes any scale or rotation applied to the group happen around its
        // middle.
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        // tieu de
        Label title = new Label("Hướng dẫn", ResourceManager.shared().lblStyleTahoma24);
        title.setWidth(getWidth());
        title.setAlignment(Align.center);
        // Places the title row 35 pixels below the frame's top edge.
        title.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 35);
        addActor(title);
        //noi dung
        String huongdan = "Bước 1: Chọn nút Dự đoán Tài hoặc Xỉu*\n" +
                "Bước 2: Nhập số Xu/Chip muốn dự đoán\n" +
                "Bước 3: Chọn nút Đồng ý để xác nhận**\n" +
                "Bước 4: Theo dõi kết quả để biết Thắng hay Thua***\n" +
                "\n" +
                "(*)Tài  =>11 điểm, Xỉu=>10 điểm\n" +
                "(**)Cách chơi game:\n" +
                " + Tham gia dự đoán phiên chơi về tài hoặc xỉu\n" +
                " + Khi kết thúc thời gian lựa chọn, nếu số XU hai bên chênh lệch, số chênh lệch sẽ được hoàn trả lại cho người chơi (ưu tiên người chơi dự đoán sớm hơn)\n" +
                " + Người chơi dự đoán tối thiểu là 100 và tối đa là số dư tài khoản\n" +
                "(***)Trả thưởng khi có kết quả \n" +
                " + Hệ thống tính phí 2% (5%) số XU dựa trên tiền thắng\n" +
                " + Có thể chọn nút (!) để xem lịch sử giao dịch\n" +
                "VD: Khi game có 1000 bên Tài  - 900 bên Xỉu A chọn 200 xu bên Xỉu, sau đó B chọn 200 xu bên Xỉu -> hết giờ chọn cược hệ thống trả lại 200 xu cho bên B, 100 xu cho bên A (để tổng xu hai bên đạt 1000 xu ). Kết quả bên Xỉu -> A thắng nhận được (100x2) – (100x2%) = 198 xu)\n" +
                " + Bảng lịch sử: ô tròn trắng là XỈU, và ô tròn đen là TÀI.";
        Label lblContent = new Label(huongdan, ResourceManager.shared().lblStyleTahoma18);
        ScrollPane scrollPane = new ScrollPane(lblContent);
        // 20 pixels narrower and 80 shorter than the frame, leaving room at the top for the title.
        scrollPane.setSize(getWidth() - 20, getHeight() - 80);
        // Centered horizontally and raised 10 pixels from the bottom edge.
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 10);
        // Only vertical scrolling is allowed, so long text must wrap instead of extending
        // sideways.
        scrollPane.setScrollingDisabled(true, false);
        addActor(scrollPane);
        // The label is given the pane's width so wrapping breaks lines at the visible edge.
        lblContent.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        // Top-left alignment keeps short text at the top of the pane instead of centered in it.
        lblContent.setAlignment(Align.topLeft, Align.topLeft);
        lblContent.setColor(Color.WHITE);
        lblContent.setWrap(true);
    }
}
