/*
 * Declares a SimpleQueue that also maps an int through resolve, with five constants from zero to
 * four.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface ModeProvider<T> extends SimpleQueue<T> {
    int MODE_ZERO = 0;
    int MODE_ONE = 1;
    int MODE_TWO = 2;
    int MODE_THREE = 3;
    int MODE_FOUR = 4;

    int resolve(int mode);
}
