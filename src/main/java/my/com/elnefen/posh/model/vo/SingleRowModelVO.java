package my.com.elnefen.posh.model.vo;

import java.io.Serializable;

import kotlin.Metadata;
import my.com.elnefen.posh.common.Enums;

import org.jetbrains.annotations.Nullable;

/**
 * Model VO for SingleRowModel
 */
@Metadata(
   mv = {1, 8, 0},
   k = 1,
   xi = 48,
   d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0018\n\u0002\u0010\u0007\n\u0002\bJ\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\b\u0016\u00a2\u0006\u0002\u0010\u0003B\u001b\b\u0016\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0007B!\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\n\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\fB=\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\b\u0010\r\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\u0006\u0010\u000f\u001a\u00020\t\u00a2\u0006\u0002\u0010\u0010B=\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\b\u0010\r\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\u0006\u0010\u0011\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\u0012B5\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\b\u0010\r\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\n\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\u0013B?\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\b\u0010\r\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\b\u0010\u0014\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0015B7\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\b\u0010\r\u001a\u0004\u0018\u00010\u000e\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0016\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0017BO\b\u0016\u0012\u0006\u0010\b\u001a\u00020\t\u0012\u0006\u0010\u0018\u001a\u00020\u000b\u0012\b\u0010\u0019\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u001a\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0016\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u001b\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\u001c\u001a\u00020\t\u0012\u0006\u0010\u0011\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\u001dB#\b\u0016\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0016\u001a\u0004\u0018\u00010\u0005\u0012\u0006\u0010\u001e\u001a\u00020\t\u00a2\u0006\u0002\u0010\u001fB%\b\u0016\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005\u0012\b\u0010\u0014\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010 R\u001a\u0010!\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u001a\u0010&\u001a\u00020'X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b(\u0010)\"\u0004\b*\u0010+R\u001a\u0010,\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b-\u0010#\"\u0004\b.\u0010%R\u001a\u0010\n\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b/\u0010#\"\u0004\b0\u0010%R\u001c\u0010\u0016\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b1\u00102\"\u0004\b3\u00104R\u001a\u00105\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b5\u00106\"\u0004\b7\u00108R\u001a\u00109\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b9\u00106\"\u0004\b:\u00108R\u001a\u0010\u001c\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u00106\"\u0004\b;\u00108R\u001a\u0010<\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b<\u00106\"\u0004\b=\u00108R\u001a\u0010>\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b>\u00106\"\u0004\b?\u00108R\u001a\u0010@\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b@\u00106\"\u0004\bA\u00108R\u001a\u0010B\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bB\u00106\"\u0004\bC\u00108R\u001a\u0010D\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bD\u00106\"\u0004\bE\u00108R\u001a\u0010F\u001a\u00020\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bF\u00106\"\u0004\bG\u00108R\u001c\u0010H\u001a\u0004\u0018\u00010\u000eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bI\u0010J\"\u0004\bK\u0010LR\u001a\u0010M\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bN\u0010#\"\u0004\bO\u0010%R\u001c\u0010\u0014\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bP\u00102\"\u0004\bQ\u00104R\u001a\u0010R\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bS\u0010#\"\u0004\bT\u0010%R\u001a\u0010U\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bV\u0010#\"\u0004\bW\u0010%R\u001c\u0010\u001a\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bX\u00102\"\u0004\bY\u00104R\u001a\u0010Z\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b[\u0010#\"\u0004\b\\\u0010%R\u001a\u0010\u0018\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b]\u0010#\"\u0004\b^\u0010%R\u001a\u0010_\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b`\u0010#\"\u0004\ba\u0010%R\u001a\u0010b\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bc\u0010#\"\u0004\bd\u0010%R\u001c\u0010e\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bf\u00102\"\u0004\bg\u00104R\u001c\u0010\u0019\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bh\u00102\"\u0004\bi\u00104R\u001a\u0010j\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bk\u0010#\"\u0004\bl\u0010%R\u001a\u0010\u0011\u001a\u00020\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bm\u0010#\"\u0004\bn\u0010%R\u001c\u0010\u001b\u001a\u0004\u0018\u00010\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\bo\u00102\"\u0004\bp\u00104\u00a8\u0006q"},
   d2 = {"Lmy/com/elnefen/posh/model/vo/SingleRowModelVO;", "", "Ljava/io/Serializable;", "()V", "title", "", "desc", "(Ljava/lang/String;Ljava/lang/String;)V", "showIconImage", "", "iconID", "", "(ZLjava/lang/String;I)V", "showButton", "Lmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;", "toggleFlag", "(ZLmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;Ljava/lang/String;Ljava/lang/String;IZ)V", "separatorMarginLR", "(ZLmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;Ljava/lang/String;Ljava/lang/String;II)V", "(ZLmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;Ljava/lang/String;Ljava/lang/String;I)V", "rightLabel", "(ZLmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", "iconURL", "(ZLmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "rowId", "rowTitle", "rowDescription", "websiteURL", "isLaunchUsingExternalBrowser", "(ZILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZI)V", "inactive", "(Ljava/lang/String;Ljava/lang/String;Z)V", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", "fallbackIconID", "getFallbackIconID", "()I", "setFallbackIconID", "(I)V", "iconAlpha", "", "getIconAlpha", "()F", "setIconAlpha", "(F)V", "iconCoverID", "getIconCoverID", "setIconCoverID", "getIconID", "setIconID", "getIconURL", "()Ljava/lang/String;", "setIconURL", "(Ljava/lang/String;)V", "isEditable", "()Z", "setEditable", "(Z)V", "isInactive", "setInactive", "setLaunchUsingExternalBrowser", "isRadioFlag", "setRadioFlag", "isRightButtonClickable", "setRightButtonClickable", "isShowIconImage", "setShowIconImage", "isShowSeparator", "setShowSeparator", "isSingleLineFlag", "setSingleLineFlag", "isToggleFlag", "setToggleFlag", "rightButton", "getRightButton", "()Lmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;", "setRightButton", "(Lmy/com/elnefen/posh/common/Enums$RecyclerViewSingleRowShowButton;)V", "rightButtonIconID", "getRightButtonIconID", "setRightButtonIconID", "getRightLabel", "setRightLabel", "rightLabelStyleId", "getRightLabelStyleId", "setRightLabelStyleId", "rowBottomMargin", "getRowBottomMargin", "setRowBottomMargin", "getRowDescription", "setRowDescription", "rowDescriptionStyleId", "getRowDescriptionStyleId", "setRowDescriptionStyleId", "getRowId", "setRowId", "rowIndex", "getRowIndex", "setRowIndex", "rowNationalityId", "getRowNationalityId", "setRowNationalityId", "rowTag", "getRowTag", "setRowTag", "getRowTitle", "setRowTitle", "rowTitleStyleId", "getRowTitleStyleId", "setRowTitleStyleId", "getSeparatorMarginLR", "setSeparatorMarginLR", "getWebsiteURL", "setWebsiteURL", "posh_kpjProdRelease"}
)
public final class SingleRowModelVO implements Serializable {
   private int rowIndex;
   @Nullable
   private String rowTitle;
   @Nullable
   private String rowDescription;
   @Nullable
   private String rightLabel;
   @Nullable
   private String rowTag;
   @Nullable
   private String iconURL;
   private int iconID;
   private int iconCoverID;
   private int fallbackIconID;
   private int rowNationalityId;
   @Nullable
   private Enums.RecyclerViewSingleRowShowButton rightButton;
   private int rightButtonIconID;
   private boolean isShowIconImage;
   private boolean isRadioFlag;
   private boolean isShowSeparator;
   private boolean isEditable = true;
   private boolean isSingleLineFlag;
   private boolean isToggleFlag;
   @Nullable
   private String websiteURL;
   private boolean isLaunchUsingExternalBrowser;
   private int rowId;
   private boolean isInactive;
   private float iconAlpha;
   private int separatorMarginLR;
   private boolean isRightButtonClickable;
   private int rowTitleStyleId;
   private int rowDescriptionStyleId;
   private int rightLabelStyleId;
   private int rowBottomMargin;

   public final int getRowIndex() {
      return this.rowIndex;
   }

   public final void setRowIndex(int rowIndex) {
      this.rowIndex = rowIndex;
   }

   @Nullable
   public final String getRowTitle() {
      return this.rowTitle;
   }

   public final void setRowTitle(@Nullable String rowTitle) {
      this.rowTitle = rowTitle;
   }

   @Nullable
   public final String getRowDescription() {
      return this.rowDescription;
   }

   public final void setRowDescription(@Nullable String rowDescription) {
      this.rowDescription = rowDescription;
   }

   @Nullable
   public final String getRightLabel() {
      return this.rightLabel;
   }

   public final void setRightLabel(@Nullable String rightLabel) {
      this.rightLabel = rightLabel;
   }

   @Nullable
   public final String getRowTag() {
      return this.rowTag;
   }

   public final void setRowTag(@Nullable String rowTag) {
      this.rowTag = rowTag;
   }

   @Nullable
   public final String getIconURL() {
      return this.iconURL;
   }

   public final void setIconURL(@Nullable String iconURL) {
      this.iconURL = iconURL;
   }

   public final int getIconID() {
      return this.iconID;
   }

   public final void setIconID(int iconID) {
      this.iconID = iconID;
   }

   public final int getIconCoverID() {
      return this.iconCoverID;
   }

   public final void setIconCoverID(int iconCoverID) {
      this.iconCoverID = iconCoverID;
   }

   public final int getFallbackIconID() {
      return this.fallbackIconID;
   }

   public final void setFallbackIconID(int fallbackIconID) {
      this.fallbackIconID = fallbackIconID;
   }

   public final int getRowNationalityId() {
      return this.rowNationalityId;
   }

   public final void setRowNationalityId(int rowNationalityId) {
      this.rowNationalityId = rowNationalityId;
   }

   @Nullable
   public final Enums.RecyclerViewSingleRowShowButton getRightButton() {
      return this.rightButton;
   }

   public final void setRightButton(@Nullable Enums.RecyclerViewSingleRowShowButton rightButton) {
      this.rightButton = rightButton;
   }

   public final int getRightButtonIconID() {
      return this.rightButtonIconID;
   }

   public final void setRightButtonIconID(int rightButtonIconID) {
      this.rightButtonIconID = rightButtonIconID;
   }

   public final boolean isShowIconImage() {
      return this.isShowIconImage;
   }

   public final void setShowIconImage(boolean isShowIconImage) {
      this.isShowIconImage = isShowIconImage;
   }

   public final boolean isRadioFlag() {
      return this.isRadioFlag;
   }

   public final void setRadioFlag(boolean isRadioFlag) {
      this.isRadioFlag = isRadioFlag;
   }

   public final boolean isShowSeparator() {
      return this.isShowSeparator;
   }

   public final void setShowSeparator(boolean isShowSeparator) {
      this.isShowSeparator = isShowSeparator;
   }

   public final boolean isEditable() {
      return this.isEditable;
   }

   public final void setEditable(boolean isEditable) {
      this.isEditable = isEditable;
   }

   public final boolean isSingleLineFlag() {
      return this.isSingleLineFlag;
   }

   public final void setSingleLineFlag(boolean isSingleLineFlag) {
      this.isSingleLineFlag = isSingleLineFlag;
   }

   public final boolean isToggleFlag() {
      return this.isToggleFlag;
   }

   public final void setToggleFlag(boolean isToggleFlag) {
      this.isToggleFlag = isToggleFlag;
   }

   @Nullable
   public final String getWebsiteURL() {
      return this.websiteURL;
   }

   public final void setWebsiteURL(@Nullable String websiteURL) {
      this.websiteURL = websiteURL;
   }

   public final boolean isLaunchUsingExternalBrowser() {
      return this.isLaunchUsingExternalBrowser;
   }

   public final void setLaunchUsingExternalBrowser(boolean isLaunchUsingExternalBrowser) {
      this.isLaunchUsingExternalBrowser = isLaunchUsingExternalBrowser;
   }

   public final int getRowId() {
      return this.rowId;
   }

   public final void setRowId(int rowId) {
      this.rowId = rowId;
   }

   public final boolean isInactive() {
      return this.isInactive;
   }

   public final void setInactive(boolean isInactive) {
      this.isInactive = isInactive;
   }

   public final float getIconAlpha() {
      return this.iconAlpha;
   }

   public final void setIconAlpha(float iconAlpha) {
      this.iconAlpha = iconAlpha;
   }

   public final int getSeparatorMarginLR() {
      return this.separatorMarginLR;
   }

   public final void setSeparatorMarginLR(int separatorMarginLR) {
      this.separatorMarginLR = separatorMarginLR;
   }

   public final boolean isRightButtonClickable() {
      return this.isRightButtonClickable;
   }

   public final void setRightButtonClickable(boolean isRightButtonClickable) {
      this.isRightButtonClickable = isRightButtonClickable;
   }

   public final int getRowTitleStyleId() {
      return this.rowTitleStyleId;
   }

   public final void setRowTitleStyleId(int rowTitleStyleId) {
      this.rowTitleStyleId = rowTitleStyleId;
   }

   public final int getRowDescriptionStyleId() {
      return this.rowDescriptionStyleId;
   }

   public final void setRowDescriptionStyleId(int rowDescriptionStyleId) {
      this.rowDescriptionStyleId = rowDescriptionStyleId;
   }

   public final int getRightLabelStyleId() {
      return this.rightLabelStyleId;
   }

   public final void setRightLabelStyleId(int rightLabelStyleId) {
      this.rightLabelStyleId = rightLabelStyleId;
   }

   public final int getRowBottomMargin() {
      return this.rowBottomMargin;
   }

   public final void setRowBottomMargin(int rowBottomMargin) {
      this.rowBottomMargin = rowBottomMargin;
   }

   public SingleRowModelVO() {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
   }

   public SingleRowModelVO(@Nullable String title, @Nullable String desc) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rowTitle = title;
      this.rowDescription = desc;
   }

   public SingleRowModelVO(boolean showIconImage, @Nullable String title, int iconID) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.isShowIconImage = showIconImage;
      this.rowTitle = title;
      this.iconID = iconID;
   }

   public SingleRowModelVO(boolean showIconImage, @Nullable Enums.RecyclerViewSingleRowShowButton showButton, @Nullable String title, @Nullable String desc, int iconID, boolean toggleFlag) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rightButton = showButton;
      this.isShowIconImage = showIconImage;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.iconID = iconID;
      this.isToggleFlag = toggleFlag;
      this.isSingleLineFlag = true;
   }

   public SingleRowModelVO(boolean showIconImage, @Nullable Enums.RecyclerViewSingleRowShowButton showButton, @Nullable String title, @Nullable String desc, int iconID, int separatorMarginLR) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rightButton = showButton;
      this.isShowIconImage = showIconImage;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.iconID = iconID;
      this.separatorMarginLR = separatorMarginLR;
   }

   public SingleRowModelVO(boolean showIconImage, @Nullable Enums.RecyclerViewSingleRowShowButton showButton, @Nullable String title, @Nullable String desc, int iconID) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rightButton = showButton;
      this.isShowIconImage = showIconImage;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.iconID = iconID;
   }

   public SingleRowModelVO(boolean showIconImage, @Nullable Enums.RecyclerViewSingleRowShowButton showButton, @Nullable String title, @Nullable String desc, int iconID, @Nullable String rightLabel) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rightButton = showButton;
      this.isShowIconImage = showIconImage;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.iconID = iconID;
      this.rightLabel = rightLabel;
   }

   public SingleRowModelVO(boolean showIconImage, @Nullable Enums.RecyclerViewSingleRowShowButton showButton, @Nullable String title, @Nullable String desc, @Nullable String iconURL) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rightButton = showButton;
      this.isShowIconImage = showIconImage;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.iconURL = iconURL;
   }

   public SingleRowModelVO(boolean showIconImage, int rowId, @Nullable String title, @Nullable String desc, @Nullable String iconURL, @Nullable String websiteURL, boolean isLaunchUsingExternalBrowser, int separatorMarginLR) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.isShowIconImage = showIconImage;
      this.rowId = rowId;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.iconURL = iconURL;
      this.websiteURL = websiteURL;
      this.isLaunchUsingExternalBrowser = isLaunchUsingExternalBrowser;
      this.separatorMarginLR = separatorMarginLR;
   }

   public SingleRowModelVO(@Nullable String title, @Nullable String iconURL, boolean inactive) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rowTitle = title;
      this.iconURL = iconURL;
      this.isInactive = inactive;
   }

   public SingleRowModelVO(@Nullable String title, @Nullable String desc, @Nullable String rightLabel) {
      this.iconAlpha = 1.0F;
      this.separatorMarginLR = -1;
      this.rowBottomMargin = -1;
      this.rowTitle = title;
      this.rowDescription = desc;
      this.rightLabel = rightLabel;
   }
}
