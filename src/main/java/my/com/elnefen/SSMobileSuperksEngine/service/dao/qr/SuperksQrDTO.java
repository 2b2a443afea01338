package my.com.elnefen.SSMobileSuperksEngine.service.dao.qr;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

/**
 * A scanned Superks QR: its type and the code it carries.
 */
@Getter
@Setter
@NoArgsConstructor
public class SuperksQrDTO {
	private SSMobileSuperksEnumType.QrType qrType;
	private String barcodeData;
}
