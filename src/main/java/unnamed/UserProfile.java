/*
 * Holds the signed-in user's account data and converts it to and from bytes. The byte form is four
 * length-prefixed UTF-8 strings (username, password, nickname, email), each with a one-byte
 * length, followed by one byte for serverIndex. toBytes writes this layout and the byte-array
 * constructor reads it back.
 */
package unnamed;

public final class UserProfile {
	public String username = "";
	public String password = "";
	public String nickname = "";
	public String email = "";
	/**
	 * Defaults to 1 when no stored bytes are given.
	 */
	public int serverIndex = 1;

	public UserProfile() {

	}

	public UserProfile(byte[] bytes) {
		// A null array leaves every field at its default.
		if (bytes == null) {
			return;
		} else {
			try {
				int index = 0;

				// The length byte is masked to 0–255. Example: username "ab" is stored as 02 61
				// 62.
				int length = bytes[index++] & 0xff;
				this.username = new String(bytes, index, length, "UTF-8");
				index += length;

				length = bytes[index++] & 0xff;
				this.password = new String(bytes, index, length, "UTF-8");
				index += length;

				length = bytes[index++] & 0xff;
				this.nickname = new String(bytes, index, length, "UTF-8");
				index += length;

				length = bytes[index++] & 0xff;
				this.email = new String(bytes, index, length, "UTF-8");
				index += length;

				// Read as a signed byte, so stored values 128 to 255 come back negative.
				this.serverIndex = bytes[index++];
			} catch (Exception e) {
				// A parse failure keeps the fields read so far; the rest keep their defaults.
				return;
			}
		}
	}

	public byte[] toBytes() {
		try {
			byte[] usernameBytes = this.username.getBytes("UTF-8");
			byte[] passwordBytes = this.password.getBytes("UTF-8");
			byte[] nicknameBytes = this.nickname.getBytes("UTF-8");
			byte[] emailBytes = this.email.getBytes("UTF-8");

			int index = 0;

			// One length byte per string plus one byte for serverIndex, giving the string bytes
			// plus 5.
			byte[] bytes = new byte[1+usernameBytes.length+1+passwordBytes.length+1+nicknameBytes.length+1+emailBytes.length+1];

			// Only the low 8 bits of each length are written, so a string must encode to at most
			// 255 bytes to read back correctly.
			bytes[index++] = (byte) usernameBytes.length;
			System.arraycopy(usernameBytes, 0, bytes, index, usernameBytes.length);
			index += usernameBytes.length;

			bytes[index++] = (byte) passwordBytes.length;
			System.arraycopy(passwordBytes, 0, bytes, index, passwordBytes.length);
			index += passwordBytes.length;

			bytes[index++] = (byte) nicknameBytes.length;
			System.arraycopy(nicknameBytes, 0, bytes, index, nicknameBytes.length);
			index += nicknameBytes.length;

			bytes[index++] = (byte) emailBytes.length;
			System.arraycopy(emailBytes, 0, bytes, index, emailBytes.length);
			index += emailBytes.length;

			bytes[index] = (byte) this.serverIndex;

			return bytes;
		} catch (Exception e) {
			return null;
		}
	}

}
