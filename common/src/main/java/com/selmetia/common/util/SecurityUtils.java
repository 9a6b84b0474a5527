/*
 * Security helpers that hash a password with SHA-256, draw random alphanumeric strings from one
 * shared SecureRandom, and render a four-character captcha. The captcha text is stored in the
 * session under randcode before the image is written to the response.
 */
package com.selmetia.common.util;

import com.selmetia.common.constants.WsnMessageCode;
import com.selmetia.common.exception.WsnException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

/**
 * 安全工具类：登录密码、随机密码与验证码图片
 */
public class SecurityUtils {

	/**
	 * 62 characters: ten digits plus lower- and upper-case letters, each drawn with equal chance
	 * by create.
	 */
	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 登录密码转成库中保存的形式（SHA-256 摘要的十六进制串）
	 */
	public static String parseCode(String password) {
		try {
			StringBuilder code = new StringBuilder();
			// The password is encoded as UTF-8 before hashing, and the 32-byte digest becomes 64
			// lowercase hex characters. A null password throws NullPointerException, which is
			// rethrown as IllegalStateException.
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
				code.append(String.format("%02x", b));
			}
			return code.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 生成指定长度的数字字母随机密码
	 */
	public static String create(int length) {
		StringBuilder code = new StringBuilder();
		// A length of zero or less skips the loop and returns an empty string.
		for (int i = 0; i < length; i++) {
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return code.toString();
	}

	/**
	 * 生成4位验证码图片写到响应中，验证码存入session的randcode
	 */
	public static void createImage(HttpServletResponse response) throws WsnException {
		int width = 60, height = 20;
		String code = create(4);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		for (int i = 0; i < 20; i++) {
			// Noise lines use light channel values from 160 to 249, so they stay lighter than the
			// text, whose channels run from 0 to 119.
			g.setColor(new Color(160 + random.nextInt(90), 160 + random.nextInt(90), 160 + random.nextInt(90)));
			g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
		}
		g.setFont(new Font("Serif", Font.BOLD, 16));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
			// Characters start at x=6 and step 13 pixels, giving 6, 19, 32 and 45 inside the
			// 60-pixel width, on a baseline of y=16 in the 20-pixel height.
			g.drawString(String.valueOf(code.charAt(i)), 13 * i + 6, 16);
		}
		g.dispose();
		// The code is stored before the image is sent, so a failed write still leaves the new code
		// in the session.
		HttpSessionControl.put("randcode", code);
		response.setContentType("image/jpeg");
		response.setHeader("Cache-Control", "no-cache");
		try {
			ImageIO.write(image, "JPEG", response.getOutputStream());
		} catch (IOException e) {
			throw new WsnException(WsnMessageCode.SYSTEM_ERROR);
		}
	}
}
