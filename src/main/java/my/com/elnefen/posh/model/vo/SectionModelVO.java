package my.com.elnefen.posh.model.vo;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 8, 0},
   k = 1,
   xi = 48,
   d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\b\n\u0018\u00002\u00020\u0001B\u001b\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0005\u00a2\u0006\u0002\u0010\u0006R\u001a\u0010\u0002\u001a\u00020\u0003X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR \u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000e\u00a8\u0006\u000f",
   d2 = {"Lmy/com/elnefen/posh/model/vo/SectionModelVO;", "", "singleRowModelVO", "Lmy/com/elnefen/posh/model/vo/SingleRowModelVO;", "singleRowModelVOList", "", "(Lmy/com/elnefen/posh/model/vo/SingleRowModelVO;Ljava/util/List;)V", "getSingleRowModelVO", "()Lmy/com/elnefen/posh/model/vo/SingleRowModelVO;", "setSingleRowModelVO", "(Lmy/com/elnefen/posh/model/vo/SingleRowModelVO;)V", "getSingleRowModelVOList", "()Ljava/util/List;", "setSingleRowModelVOList", "(Ljava/util/List;)V", "posh_kpjProdRelease"}
)
public final class SectionModelVO {
   @NotNull
   private SingleRowModelVO singleRowModelVO;
   @NotNull
   private List<SingleRowModelVO> singleRowModelVOList;

   public SectionModelVO(@NotNull SingleRowModelVO singleRowModelVO, @NotNull List<SingleRowModelVO> singleRowModelVOList) {
      Intrinsics.checkNotNullParameter(singleRowModelVO, "singleRowModelVO");
      Intrinsics.checkNotNullParameter(singleRowModelVOList, "singleRowModelVOList");
      this.singleRowModelVO = singleRowModelVO;
      this.singleRowModelVOList = singleRowModelVOList;
   }

   @NotNull
   public final SingleRowModelVO getSingleRowModelVO() {
      return this.singleRowModelVO;
   }

   public final void setSingleRowModelVO(@NotNull SingleRowModelVO singleRowModelVO) {
      Intrinsics.checkNotNullParameter(singleRowModelVO, "<set-?>");
      this.singleRowModelVO = singleRowModelVO;
   }

   @NotNull
   public final List<SingleRowModelVO> getSingleRowModelVOList() {
      return this.singleRowModelVOList;
   }

   public final void setSingleRowModelVOList(@NotNull List<SingleRowModelVO> singleRowModelVOList) {
      Intrinsics.checkNotNullParameter(singleRowModelVOList, "<set-?>");
      this.singleRowModelVOList = singleRowModelVOList;
   }
}
