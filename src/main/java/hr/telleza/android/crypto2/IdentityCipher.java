package hr.telleza.android.crypto2;

import java.io.IOException;
import java.util.Arrays;

/**
 * Cipher that returns unchanged copies of its input.
 */
public final class IdentityCipher implements codec.CipherMode {
	private static final IdentityCipher instance = new IdentityCipher();

	public static IdentityCipher getInstance(){
		return instance;
	}

	@Override
	public int getBlockSize() {
		return 1;
	}

	@Override
	public byte[] encrypt(byte[] inputData, byte[] saltData) {
		return Arrays.copyOf(inputData, inputData.length);
	}

	@Override
	public byte[] decrypt(byte[] inputData, byte[] saltData){
		return Arrays.copyOf(inputData, inputData.length);
	}

	private IdentityCipher(){
		//reserve constructor for singleton
	}

	@Override
	public void close() throws IOException {
		//nothing to do
	}
}
