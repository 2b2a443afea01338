package my.com.elnefen.SSMobilePoshMiniCore.internal;

/**
 * Document kinds the eKYC card classifier tells apart; none when no label matched.
 */
public enum DetectionType {
    detect_id_cards_front,
    detect_id_cards_back,
    detect_blx,
    detect_passport,
    none
}
