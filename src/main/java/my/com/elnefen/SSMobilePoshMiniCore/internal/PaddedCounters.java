/*
 * Extends PaddedBase with fifteen volatile long fields and no behaviour of its own, so instances
 * carry PaddedBase state followed by these fields.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

class PaddedCounters extends PaddedBase {
    volatile long paddingA;
    volatile long paddingB;
    volatile long paddingC;
    volatile long paddingD;
    volatile long paddingE;
    volatile long paddingQ;
    volatile long paddingR;
    volatile long paddingS;
    volatile long paddingT;
    volatile long paddingU;
    volatile long paddingV;
    volatile long paddingW;
    volatile long paddingX;
    volatile long paddingY;
    volatile long paddingZ;
}
