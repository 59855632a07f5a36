/*
 * Builds request packets as byte arrays. Each public builder pairs a list of one-byte field tags
 * with string values and a one-byte request code, then calls buildPacket. buildPacket encodes
 * every field with encodeField and wraps the result in a 21-byte header. It then appends a
 * language field derived from AppSession.languageIndex and a closing 0x6d byte.
 */
package unnamed;

import com.javamestudio.j2me.tttalks.midlet.TTtalksMIDlet;

public final class PacketBuilder {
	/**
	 * Sent as field 0x18 of the register packet and empty until other code assigns it.
	 */
	public static String clientId = "";

	/**
	 * Encodes one field as a tag byte, a two-byte little-endian UTF-8 length, and the bytes
	 * themselves; only the low 8 bits of the tag and the low 16 bits of the length are written.
	 * Example: tag 0x01 with "abc" gives 01 03 00 61 62 63. Any exception during encoding makes it
	 * return null.
	 */
	private static byte[] encodeField(int field, String data) {
		try {
			byte[] bytes = data.getBytes("UTF-8");
	
			int length = bytes.length;
	
			byte[] packet = new byte[3+length];

			int index = 0;
	
			packet[index++] = (byte) field;
			packet[index++] = (byte) length;
			packet[index++] = (byte) (length >> 8);

			System.arraycopy(bytes, 0, packet, index, length);

			return packet;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * fields and data are parallel arrays, so data must have at least as many entries as fields.
	 */
	private static byte[] buildPacket(byte code, int[] fields, String[] data) {
		byte[][] packet = new byte[fields.length][];
		int size = 0;

		// The first pass encodes each field and totals the sizes, so the second pass can copy
		// everything into one exactly sized array.
		for (int i = 0; i < fields.length; i++) {
			packet[i] = encodeField(fields[i], data[i]);
			size += packet[i].length;
		}

		byte[] data0 = new byte[size];
		int index = 0;
		for (int i = 0; i < fields.length; i++) {
			System.arraycopy(packet[i], 0, data0, index, packet[i].length);
			index += packet[i].length;
		}

		// The language code is chosen by languageIndex, so only the values 0 to 2 have an entry
		// here.
		String[] languages = { "zh-cn", "zh-tw", "en-us" };
		byte[] languageField = encodeField(0x47, languages[AppSession.languageIndex]);

		// 21-byte header (bytes 5..20 stay zero), fields, language field, end marker
		int length = data0.length + 21 + languageField.length + 1;
		byte[] packet0 = new byte[length];
		index = 0;
		packet0[index++] = (byte) 0xd6;
		packet0[index++] = (byte) 0x01;
		// The total packet length, including header and end byte, is stored little-endian in bytes
		// 2 and 3.
		packet0[index++] = (byte) length;
		packet0[index++] = (byte) (length >> 8);

		packet0[index++] = code;
		// The field area always starts at byte 21, whatever the number of fields.
		index = 21;

		System.arraycopy(data0, 0, packet0, index, data0.length);
		index += data0.length;
		System.arraycopy(languageField, 0, packet0, index, languageField.length);
		index += languageField.length;
		packet0[index] = (byte) 0x6d;

		return packet0;
	}

	public static byte[] buildPhoneEntryPacket(String username, String password, String phone) {
		int[] fields = { 0x06, 0x07, 0x0a };
		String[] data = { username, password, phone };

		return buildPacket((byte) 0x01, fields, data);
	}

	public static byte[] buildRegisterPacket(String phone, String email, String countryCode, String code) {
		int[] fields = { 0x0a, 0x1e, 0x18, 0x1b, 0x1c, 0x19, 0x15, 0x14 };
		// The literal "1" is sent as field 0x1b, and the version and platform come from
		// TTtalksMIDlet constants.
		String[] data = { phone, email, clientId, "1", countryCode, code, TTtalksMIDlet.VERSION, TTtalksMIDlet.PLATFORM };

		return buildPacket((byte) 0x16, fields, data);
	}

	public static byte[] buildBindPacket(String mobile, String username, String password) {
		int[] fields = { 0x01, 0x02, 0x0e };
		// Value order differs from parameter order: username goes to 0x01, password to 0x02, and
		// mobile to 0x0e.
		String[] data = { username, password, mobile };

		return buildPacket((byte) 0x07, fields, data);
	}

	public static byte[] buildSignInPacket(String username, String password) {
		int[] fields = { 0x01, 0x02 };
		String[] data = { username, password };

		return buildPacket((byte) 0x39, fields, data);
	}

	public static byte[] buildCardPacket(String cardNumber, int cardType, String messageId) {
		int[] fields = { 0x01, 0x45, 0x1e };
		String[] data = { cardNumber, cardType + "", messageId };

		return buildPacket((byte) 0x19, fields, data);
	}

	public static byte[] buildCallPacket(UserProfile profile, String number) {
		int[] fields = { 0x01, 0x02, 0x08 };
		String[] data = { profile.username, profile.password, number };

		return buildPacket((byte) 0x03, fields, data);
	}

	public static byte[] buildConferencePacket(UserProfile profile, String numbers) {
		int[] fields = { 0x01, 0x02, 0x09 };
		String[] data = { profile.username, profile.password, numbers };

		return buildPacket((byte) 0x04, fields, data);
	}

	public static byte[] buildSendPacket(String account, String cardNumber, String cardPassword) {
		int[] fields = { 0x06, 0x07, 0x01 };
		// Here the card number and card password go to tags 0x06 and 0x07, and the account goes to
		// 0x01.
		String[] data = { cardNumber, cardPassword, account };

		return buildPacket((byte) 0x02, fields, data);
	}

	public static byte[] buildRechargePacket(String account, String cardNumber, String cardPassword, String value, int cardType) {
		int[] fields = { 0x06, 0x07, 0x13, 0x12, 0x01 };
		// cardType indexes this table, so 1 to 3 select a name, 0 gives the empty entry, and other
		// values throw.
		String cardTypes[] = { "", "SZX", "CT", "UNICOM" };
		String[] data = { cardNumber, cardPassword, value, cardTypes[cardType], account };

		return buildPacket((byte) 0x1a, fields, data);
	}

	public static byte[] buildPaymentPacket(UserProfile profile, String cardNumber, String name, String idNumber, String phone, String expiryDate, String securityCode, String amount) {
		int[] fields = { 0x06, 0x07, 0x13, 0x12, 0x01, 0x4a, 0x4b, 0x0a, 0x4c, 0x4d };
		// Shares request code 0x1a with buildRechargePacket; the 0x07 value is empty and 0x12
		// carries the fixed text "IVR".
		String[] data = { cardNumber, "", amount, "IVR", profile.username, name, idNumber, phone, expiryDate, securityCode };

		return buildPacket((byte) 0x1a, fields, data);
	}

	public static byte[] buildRatePacket(UserProfile profile, String myUsername, String yourUsername, int rating) {
		int[] fields = { 0x01, 0x02, 0x1a, 0x3e, 0x3f };
		// The rating is sent one higher than passed in, so a rating of 0 is sent as "1".
		String[] data = { profile.username, profile.password, myUsername, yourUsername, (rating+1) + "" };

		return buildPacket((byte) 0x20, fields, data);
	}

	public static byte[] buildAccountInfoPacket(UserProfile profile) {
		int[] fields = { 0x01, 0x02, 0x14, 0x15 };
		String[] data = { profile.username, profile.password, "java", "v" + TTtalksMIDlet.VERSION };
		
		return buildPacket((byte) 0x05, fields, data);
	}

	public static byte[] buildChangePasswordPacket(UserProfile profile, String newPassword, String confirmation) {
		int[] fields = { 0x01, 0x02, 0x0c, 0x0d };
		String[] data = { profile.username, profile.password, newPassword, confirmation };
		
		return buildPacket((byte) 0x06, fields, data);
	}

	public static byte[] buildServerInfoPacket(UserProfile profile) {
		int[] fields = { 0x01, 0x02 };
		String[] data = { profile.username, profile.password };

		return buildPacket((byte) 0x1d, fields, data);
	}

	public static byte[] buildServerPickPacket(UserProfile profile, String server) {
		int[] fields = { 0x01, 0x02, 0x21 };
		String[] data = { profile.username, profile.password, server };
		
		return buildPacket((byte) 0x1e, fields, data);
	}

	public static byte[] buildBalancePacket(UserProfile profile) {
		int[] fields = { 0x01, 0x02 };
		String[] data = { profile.username, profile.password };
		
		return buildPacket((byte) 0x26, fields, data);
	}

	public static byte[] buildServiceQueryPacket(UserProfile profile, String service) {
		int[] fields = { 0x01, 0x02, 0x28 };
		String[] data = { profile.username, profile.password, service };
		
		return buildPacket((byte) 0x36, fields, data);
	}

	public static byte[] buildStatusPacket(UserProfile profile, String status) {
		int[] fields = { 0x01, 0x02, 0x28, 0x29 };
		String[] data = { profile.username, profile.password, status, "1" };

		return buildPacket((byte) 0x1f, fields, data);
	}

	public static byte[] buildLevelPacket(UserProfile profile, int level) {
		int[] fields = { 0x01, 0x02, 0x28, 0x29, 0x50 };
		// Status, level and hide requests all use code 0x1f; they differ in the 0x28 value ("7"
		// here) and in their extra field.
		String[] data = { profile.username, profile.password, "7", "1", level + "" };

		return buildPacket((byte) 0x1f, fields, data);
	}

	public static byte[] buildRefreshPacket(UserProfile profile) {
		int[] fields = { 0x01, 0x02 };
		String[] data = { profile.username, profile.password };
		
		return buildPacket((byte) 0x2c, fields, data);
	}

	public static byte[] buildFeedbackPacket(UserProfile profile, String message) {
		int[] fields = { 0x01, 0x02, 0x39 };
		String[] data = { profile.username, profile.password, message };
		
		return buildPacket((byte) 0x2b, fields, data);
	}

	public static byte[] buildPingPacket(UserProfile profile) {
		int[] fields = { 0x01, 0x02 };
		String[] data = { profile.username, profile.password };
		
		return buildPacket((byte) 0x2d, fields, data);
	}

	public static byte[] buildBlockPacket(UserProfile profile, String number) {
		int[] fields = { 0x01, 0x02, 0x3c };
		String[] data = { profile.username, profile.password, number };

		return buildPacket((byte) 0x2e, fields, data);
	}

	public static byte[] buildTransferPacket(UserProfile profile, String newAccount, String newPassword) {
		int[] fields = { 0x01, 0x02, 0x3b, 0x49 };
		String[] data = { profile.username, profile.password, newAccount, newPassword };

		return buildPacket((byte) 0x2f, fields, data);
	}

	public static byte[] buildResetPacket(UserProfile profile) {
		int[] fields = { 0x01, 0x02 };
		String[] data = { profile.username, profile.password };
		
		return buildPacket((byte) 0x30, fields, data);
	}

	public static byte[] buildHidePacket(UserProfile profile, String hash) {
		int[] fields = { 0x01, 0x02, 0x28, 0x29, 0x41 };
		String[] data = { profile.username, profile.password, "4", "1", hash };

		return buildPacket((byte) 0x1f, fields, data);
	}

	public static byte[] buildUpdateCheckPacket(String platform, String version) {
		int[] fields = { 0x14, 0x15 };
		String[] data = { platform, version };

		return buildPacket((byte) 0x1b, fields, data);
	}

	public static byte[] buildSupportMessagePacket(UserProfile profile, String message) {
		int[] fields = { 0x01, 0x02, 0x40 };
		String[] data = { profile.username, profile.password, message };

		return buildPacket((byte) 0x31, fields, data);
	}

	public static byte[] buildLinksPacket() {
		int[] fields = { 0x01 };
		// A single field with an empty value still encodes to three bytes: the tag and a zero
		// length.
		String[] data = { "" };

		return buildPacket((byte) 0x38, fields, data);
	}
}
