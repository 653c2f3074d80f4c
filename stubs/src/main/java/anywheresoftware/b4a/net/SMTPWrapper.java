// Stand-in for B4A's SMTP object, on Jakarta Mail; system property stub.smtp=host:port overrides the server (no SSL/STARTTLS, no login).
package anywheresoftware.b4a.net;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import jakarta.mail.*;
import jakarta.mail.internet.*;
import java.util.ArrayList;
import java.util.Properties;

public class SMTPWrapper {
	private String server, user, password, eventName;
	private int port;
	private boolean ssl, startTls, html;
	private List to, cc, bcc;
	private String subject = "", body = "";
	private final ArrayList<java.io.File> attachments = new ArrayList<>();
	public String Sender = "";

	public void Initialize(String Server, int Port, String Username, String Password, String EventName) {
		server = Server; port = Port; user = Username; password = Password; eventName = EventName.toLowerCase();
		to = newList(); cc = newList(); bcc = newList();
	}
	private static List newList() { List l = new List(); l.Initialize(); return l; }
	public List getTo() { return to; }
	public List getCC() { return cc; }
	public List getBCC() { return bcc; }
	public void setSubject(String s) { subject = s; }
	public String getSubject() { return subject; }
	public void setBody(String s) { body = s; }
	public String getBody() { return body; }
	public void setHtmlBody(boolean b) { html = b; }
	public void setUseSSL(boolean b) { ssl = b; }
	public void setStartTLSMode(boolean b) { startTls = b; }
	public void AddAttachment(String Dir, String FileName) { attachments.add(new java.io.File(Dir, FileName)); }

	/** Builds the message now, clears the fields, sends on a worker thread and raises eventname_MessageSent(success) on the main Looper. */
	public Object Send(final BA ba) {
		String host = server, stub = System.getProperty("stub.smtp");
		int p = port;
		boolean useSsl = ssl, tls = startTls, auth = user != null && user.length() > 0;
		// Only this stub reads stub.smtp, and it does so on each Send. When the property is set,
		// the host is the text before its last colon and the port is the number after it, so a
		// value ending in ":2525" sends to port 2525. Even then, the From address still falls back
		// to the Username when Sender is empty.
		if (stub != null && !stub.isEmpty()) {
			int c = stub.lastIndexOf(':');
			host = stub.substring(0, c); p = Integer.parseInt(stub.substring(c + 1));
			useSsl = false; tls = false; auth = false;
		}
		Properties pr = new Properties();
		pr.put("mail.smtp.host", host); pr.put("mail.smtp.port", String.valueOf(p));
		pr.put("mail.smtp.auth", String.valueOf(auth));
		pr.put("mail.smtp.ssl.enable", String.valueOf(useSsl));
		pr.put("mail.smtp.starttls.enable", String.valueOf(tls)); pr.put("mail.smtp.starttls.required", String.valueOf(tls));
		pr.put("mail.smtp.connectiontimeout", "30000"); pr.put("mail.smtp.timeout", "60000");
		final Session session = Session.getInstance(pr);
		final MimeMessage m = new MimeMessage(session);
		Exception err = null;
		try {
			m.setFrom(new InternetAddress(Sender.length() > 0 ? Sender : user));
			addAll(m, Message.RecipientType.TO, to); addAll(m, Message.RecipientType.CC, cc); addAll(m, Message.RecipientType.BCC, bcc);
			m.setSubject(subject, "UTF-8");
			MimeBodyPart text = new MimeBodyPart();
			if (html) text.setContent(body, "text/html; charset=UTF-8"); else text.setText(body, "UTF-8");
			MimeMultipart mp = new MimeMultipart(text);
			for (java.io.File f : attachments) { MimeBodyPart a = new MimeBodyPart(); a.attachFile(f); mp.addBodyPart(a); }
			m.setContent(mp);
		} catch (Exception e) { err = e; }
		to.Clear(); cc.Clear(); bcc.Clear(); attachments.clear();
		final Exception buildErr = err;
		final String h = host, u = user, pw = password;
		final boolean a = auth;
		final int pt = p;
		new Thread(() -> {
			Exception e = buildErr;
			if (e == null) try {
				Transport t = session.getTransport("smtp");
				try { if (a) t.connect(h, pt, u, pw); else t.connect(); t.sendMessage(m, m.getAllRecipients()); } finally { t.close(); }
			} catch (Exception x) { e = x; }
			final Exception fe = e;
			new Handler(Looper.getMainLooper()).post(() -> {
				if (fe != null) ba.setLastException(fe);
				ba.raiseEvent(SMTPWrapper.this, eventName + "_messagesent", fe == null);
			});
		}).start();
		return this;
	}
	private static void addAll(MimeMessage m, Message.RecipientType t, List l) throws MessagingException {
		for (int i = 0; i < l.getSize(); i++) m.addRecipient(t, new InternetAddress(String.valueOf(l.Get(i))));
	}
}
