/*
 * Runs both signers end to end and prints their results. The common SecurityUtil is configured
 * once through static init and then used through static calls, while the customer SecurityUtil2
 * keeps its own credentials and IV in an instance. Each prints an MD5 digest, a ciphertext, its
 * decryption and a signature.
 */
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.evreza.tms.common.signature.SecurityUtil;
import com.evreza.tms.customer.signature.SecurityUtil2;

public class Example {
	private static Map<String, Object> request(){
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("name", "test");
		parameters.put("orderid", 42);
		parameters.put("codes", Arrays.asList("a", "b"));
		// The date is the current time, so the printed signatures differ from run to run.
		parameters.put("date", new Date());
		return parameters;
	}
	public static void main(String[] args) throws Exception{
		// Must come before any common call below, which all use the credentials stored here.
		SecurityUtil.init(1001, "k3y", "1234567890abcdef");
		String cipherText = SecurityUtil.encrypt("hello tms");
		System.out.println("common toMd5:     " + SecurityUtil.toMd5("abc"));
		System.out.println("common encrypt:   " + cipherText);
		// An instance is needed only to reach decrypt; it uses the credentials from the static
		// init.
		System.out.println("common decrypt:   " + new SecurityUtil().decrypt(cipherText));
		System.out.println("common signature: " + SecurityUtil.createSignature(request()));

		SecurityUtil2 customer = new SecurityUtil2(1001, "k3y", "1234567890abcdef", "fedcba0987654321");
		cipherText = customer.encrypt("hello tms");
		System.out.println("customer toMd5:     " + SecurityUtil2.toMd5("abc"));
		System.out.println("customer encrypt:   " + cipherText);
		System.out.println("customer decrypt:   " + customer.decrypt(cipherText));
		System.out.println("customer signature: " + customer.createSignature(request()));
	}
}
