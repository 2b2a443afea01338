package my.com.elnefen.SSMobileUIComponent.view.readerToastView;

public enum ReaderToastViewBatteryLevelType {
  /**
   * NoCheck hides both the percentage and the battery image.
   */
  ReaderToastViewBatteryLevelTypeNoCheck,		/*-- No checking of battery level, always hide battery level --*/
  /**
   * Charging hides the percentage and swaps in the charging icon when one is set.
   */
  ReaderToastViewBatteryLevelTypeCharging,		/*-- Show charging battery icon --*/
  ReaderToastViewBatteryLevelTypeLow,				/*-- Show low battery level % --*/
  ReaderToastViewBatteryLevelTypeCriticalLow		/*-- Show critical battery level % --*/
}
