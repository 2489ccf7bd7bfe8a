/*
 * Shows a tutorial over a background image as a sequence of six balloons, indexed by helpNo from 0
 * to 5. Each step draws a blue pointer from fixed coordinates, a translucent box, and the help
 * string laid out inside it, then animates the box open from the side the pointer reaches. A
 * three-second timer or a touch raises helpNo and draws the next balloon, which is added alongside
 * the earlier ones. A touch after the last balloon resets textures and returns to the initial
 * screen. helpNo indexes several six-entry tables, so it must stay within 0 to 5.
 */
package jp.gr.java_conf.wokokoro.daruma;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Typeface;
import android.view.KeyEvent;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * ヘルプ画面クラス.<br>
 *
 */
public class HelpScene extends KeyListenScene implements IOnSceneTouchListener,
		ButtonSprite.OnClickListener {

	/** ヘルプNO. */
	private int				helpNo;

	/** 使用するフォント. */
	private Font			font;

	/**
	 * コンストラクタ.
	 *
	 * @param context
	 *            コンテキスト
	 */
	public HelpScene(MultiSceneActivity context) {
		super(context);
		init();
	}

	// ****************************************************************************
	// Public メソッド.
	// ****************************************************************************
	@Override
	public void init() {

		// 背景設定
		Sprite bg = this.getBaseActivity().getResourceUtil().getSprite(
				"help.png");
		bg.setZIndex(0);
		bg.setPosition(0, 0);
		this.attachChild(bg);

		// フォント初期化
		Texture fontTexture = new BitmapTextureAtlas(this.getBaseActivity()
				.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 24-point bold white font on its own 512x512 texture; drawText's fontBackX and
		// fontBackY of 24 assume this size.
		font = new Font(this.getBaseActivity().getFontManager(), fontTexture,
				Typeface.DEFAULT_BOLD, 24, true, Color.WHITE);
		// Texture and font are loaded before showBalloon below creates any Text with this font.
		this.getBaseActivity().getTextureManager().loadTexture(fontTexture);
		this.getBaseActivity().getFontManager().loadFont(font);

		// イベントを登録
		this.setOnSceneTouchListener(this);

		// Starts at the first entry; showBalloon then chains onward through its timer.
		helpNo = 0;
		showBalloon();
	}

	/** 吹き出し表示 */
	private void showBalloon() {
		int originDirection = drawOutlet();
		Rectangle rect = drawBox();
		// drawText needs the box's size, so it runs after drawBox; the text balloon becomes a
		// child of rect so it scales with it during the opening animation.
		Rectangle balloon = drawText(rect);
		this.attachChild(rect);
		rect.attachChild(balloon);
		this.sortChildren();
		// Each case scales over 0.5 s from a fixed edge: 0 from the left and 1 from the right (X
		// only), 2 from the top and 3 from the bottom (Y only).
		switch (originDirection) {
		case 0:
			rect.registerEntityModifier(new ScaleAtModifier(0.5f, 0f, 1f, 1f,
					1f, 0f, 0f));
			break;
		case 1:
			rect.registerEntityModifier(new ScaleAtModifier(0.5f, 0f, 1f, 1f,
					1f, rect.getWidth(), 0f));
			break;
		case 2:
			rect.registerEntityModifier(new ScaleAtModifier(0.5f, 1f, 1f, 0f,
					1f, 0f, 0f));
			break;
		case 3:
			rect.registerEntityModifier(new ScaleAtModifier(0.5f, 1f, 1f, 0f,
					1f, 0f, rect.getHeight()));
			break;
		}
		// Below entry 5, a one-shot three-second timer advances to the next balloon; at helpNo 5
		// no timer is set and only a touch leaves the screen.
		if (helpNo < 5) {
			this.registerUpdateHandler(new TimerHandler(3, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					helpNo++;
					showBalloon();
				}
			}));
		}
	}

	/** 出所表示 */
	private int drawOutlet() {
		// Each row is startX, startY, endX, endY. Three lines share the start and fan their ends
		// by -8, 0 and +8 pixels to form a wedge; a mostly horizontal segment (width > height)
		// spreads the ends on Y, any other on X, so equal sides count as vertical.
		int lineStartX, lineStartY, lineEndX, lineEndY, width, height, xt, yt;
		int lineStart[][] = { { 290, 170, 310, 160 }, { 485, 335, 540, 345 },
				{ 650, 160, 670, 110 }, { 190, 350, 200, 330 },
				{ 280, 100, 260, 110 }, { 270, 360, 280, 380 } };
		width = Math.abs(lineStart[helpNo][0] - lineStart[helpNo][2]);
		height = Math.abs(lineStart[helpNo][1] - lineStart[helpNo][3]);
		xt = width > height ? 0 : 8;
		yt = width > height ? 8 : 0;
		for (int i = -1; i <= 1; i++) {
			lineStartX = lineStart[helpNo][0];
			lineStartY = lineStart[helpNo][1];
			lineEndX = lineStart[helpNo][2] + i * xt;
			lineEndY = lineStart[helpNo][3] + i * yt;
			Line line = new Line(lineStartX, lineStartY, lineEndX, lineEndY,
					8f, this.getBaseActivity().getVertexBufferObjectManager());
			line.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			line.setColor(Color.BLUE);
			line.setAlpha(0.7f);
			line.setZIndex(1);
			this.attachChild(line);
		}
		// Row 2, {650,160,670,110}, is 20 wide and 50 tall, so it is vertical and points up,
		// giving 3; box 2 spans y 10 to 110, so it opens from its bottom, where the pointer ends.
		return xt == 0 ? (lineStart[helpNo][0] < lineStart[helpNo][2] ? 0
				: 1) : (lineStart[helpNo][1] < lineStart[helpNo][3] ? 2 : 3);
	}

	/** 吹き出し表示 */
	private Rectangle drawBox() {
		int boxX, boxY, boxW, boxH;
		// Rows are x, y, width, height, matched by index to drawOutlet's rows so each box edge
		// meets its pointer's end.
		int box[][] = { { 310, 120, 310, 140 }, { 540, 300, 250, 170 },
				{ 470, 10, 320, 100 }, { 10, 170, 210, 160 },
				{ 10, 10, 250, 140 }, { 10, 380, 500, 90 } };
		boxX = box[helpNo][0];
		boxY = box[helpNo][1];
		boxW = box[helpNo][2];
		boxH = box[helpNo][3];
		Rectangle rect = new Rectangle(boxX, boxY, boxW, boxH, this
				.getBaseActivity().getVertexBufferObjectManager());
		rect.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		rect.setColor(Color.BLUE);
		rect.setAlpha(0.7f);
		rect.setZIndex(1);
		return rect;
	}

	/** 文字表示 */
	private Rectangle drawText(Rectangle rect) {
		Rectangle balloon;
		float paddingX = 10;
		float paddingY = 10;
		// The text is laid out in an area enlarged by ratio and later shrunk by 1/ratio, which
		// makes the font smaller when the text is long.
		int boxW = (int) (rect.getWidth() - paddingX * 2);
		int boxH = (int) (rect.getHeight() - paddingY * 2);
		float letterSpace = 4f;
		float topletterSpace;
		float fontBackX = 24;
		float fontBackY = 24;
		float ratio = 1;
		Text text;
		int lineYpos = 0;
		int resID[] = { R.string.help01, R.string.help02, R.string.help03,
				R.string.help04, R.string.help05, R.string.help06 };
		String orgText = this.getBaseActivity().getString(resID[helpNo]);
		int orgLetterLen = getStringLength(orgText);
		// Lines that fit at 24-pixel glyphs with 4-pixel gaps.
		int letterLine = (int) ((boxH * ratio + letterSpace) / (fontBackY + letterSpace));
		int letterRow;

		// 文字列が収まるまで行数を増やし、その分だけ倍率を上げる
		while (true) {
			// Columns count 12-pixel half-width units, and one column stays spare in the fit test.
			// Box 0 (310x140) gives boxW 290, boxH 120, 4 lines and 24 columns, room for 92 units;
			// a 100-unit text fails, so letterLine becomes 5, ratio (5*28-4)/120 = 1.133 and
			// letterRow 27, and 26*5 = 130 fits.
			letterRow = (int) ((boxW * ratio) / (fontBackX / 2));
			if (orgLetterLen <= (letterRow - 1) * letterLine) {
				break;
			}
			letterLine++;
			ratio = (letterLine * (fontBackY + letterSpace) - letterSpace) / boxH;
		}
		// 縦方向を最大限に使い切り、かつ出所と接点を出来るだけ近づけた場合
		if (ratio > 1 && orgLetterLen <= (letterRow - 1) * (letterLine - 1)){
			letterLine -= 1;
			letterRow = (orgLetterLen + letterLine - 1) / letterLine + 1;
			ratio = (letterRow * fontBackX / 2) / boxW;
		}
		// Spare height is shared between the lines: (129.1-96)/3 truncates to 11, which is then
		// capped to 10.
		topletterSpace = (int) ((boxH * ratio - letterLine * fontBackY)/ (letterLine - 1));
		// 行間余白の上限
		if (topletterSpace > 10){
			topletterSpace = 10;
		}
		// Lines are recounted at the final width; in the example (100+25)/26 = 4.
		letterLine = (orgLetterLen + letterRow - 1) / letterRow;
		// Centres the lines vertically inside the scaled box; the offset is in enlarged units, so it
		// is scaled back by 1/ratio like the balloon.
		paddingY = (int) (paddingY + ((boxH * ratio) + topletterSpace - (letterLine * (fontBackY + topletterSpace))) / 2 / ratio);

		// The balloon sits at the padding offset in rect's coordinates and is sized in enlarged
		// units.
		balloon = new Rectangle(paddingX, paddingY, boxW * ratio, boxH * ratio, this
				.getBaseActivity().getVertexBufferObjectManager());
		balloon.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		balloon.setColor(Color.TRANSPARENT);
		balloon.setZIndex(2);
		String lineText = "";
		int length = 0;
		int chLen;
		int lineNo = 0;
		// 1.行数
		while (orgText.length() > 0) {
			// 1-1.列数
			for (; orgText.length() > 0; orgText = orgText.substring(1, orgText.length())) {
				int code = orgText.codePointAt(0);
				if (0 <= code && code <= 127 || 0xFF61 <= code
						&& code <= 0xFF9F) {
					chLen = 1;
				} else {
					chLen = 2;
				}
				length += chLen;
				if (length > letterRow) {
					break;
				}
				lineText += orgText.substring(0, 1);
			}
			// Line tops step by glyph height plus the capped gap.
			lineYpos = (int) (lineNo * (fontBackY + topletterSpace));
			text = new Text(0, lineYpos, this.font, lineText, letterRow,
					new TextOptions(HorizontalAlign.LEFT), this
							.getBaseActivity().getVertexBufferObjectManager());
			text.setZIndex(2);
			balloon.attachChild(text);
			// Shrinking from the top-left brings the enlarged layout back inside the padded box;
			// each line sets the same value again.
			balloon.setScaleCenter(0,0);
			balloon.setScale(1/ratio);
			length = 0;
			lineText = "";
			lineNo++;
		}
		return balloon;
	}

	/**
	 * 文字列の長さを取得.<br>
	 */
	public int getStringLength(String orgString){
		int len = 0;
		// Uses the same width rule as drawText's line splitting: ASCII and halfwidth katakana
		// count 1, all else 2.
		for (int i = orgString.length() - 1; i >= 0; i--) {
			int code = orgString.codePointAt(i);
			if (0 <= code && code <= 127 || 0xFF61 <= code && code <= 0xFF9F) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return len;
	}
	@Override
	public void prepareSoundAndMusic() {
		// ヘルプにサウンドはないため何もしない
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Tag 1 resets textures and returns, as a touch after the last balloon does; other tags do
		// nothing.
		switch (pButtonSprite.getTag()) {
		case 1:
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			this.getBaseActivity().backToInitial();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (helpNo < 5) {
				// Every update handler is dropped, including the pending three-second timer, so it
				// cannot advance helpNo again after this manual step.
				this.unregisterUpdateHandlers(new IUpdateHandler.IUpdateHandlerMatcher() {
					public boolean matches(final IUpdateHandler pObject) {
						return true;
					}
				});
				helpNo++;
				showBalloon();
			} else {
				// After the last balloon, textures are reset before returning to the initial
				// screen.
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				this.getBaseActivity().backToInitial();
			}
		}
		return false;
	}

}
