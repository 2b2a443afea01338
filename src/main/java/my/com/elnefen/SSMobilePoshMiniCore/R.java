package my.com.elnefen.SSMobilePoshMiniCore;

public final class R {

  private R() {}

  public static final class string {

    public static int app_name = 2131822295;

    private string() {
    }
  }
}
