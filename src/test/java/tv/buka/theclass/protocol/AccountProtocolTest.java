/*
 * Runs the account protocols against the stub server. A registered teacher logs in again after the
 * token is cleared, gets the same teacher id back and has a token again. A wrong password or a
 * wrong verification code surfaces as a MyException carrying the server's message.
 * assertServerError is shared with the other protocol tests.
 */
package tv.buka.theclass.protocol;

import org.junit.Test;

import tv.buka.theclass.ServerTest;
import tv.buka.theclass.base.BaseProtocol;
import tv.buka.theclass.bean.TeacherInfo;
import tv.buka.theclass.exception.MyException;
import tv.buka.theclass.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class AccountProtocolTest extends ServerTest {

    @Test
    public void registerWithTheIssuedCodeThenLogIn() throws Throwable {
        String phone = newPhone();
        TeacherInfo registered = register(phone, "secret1");
        // Clearing the token makes the login below the only thing that can supply the token
        // checked at the end.
        UserUtil.saveToken("");

        TeacherInfo loggedIn = call(new LoginProtocol(phone, "secret1"));

        assertEquals(registered.teacher_id, loggedIn.teacher_id);
        assertFalse(UserUtil.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordAndWrongCodeReturnTheServersMessage() throws Throwable {
        String phone = newPhone();
        register(phone, "secret1");
        assertServerError(new LoginProtocol(phone, "wrong-pwd"), "密码错误");

        String other = newPhone();
        call(new VerCodeProtocol(other, VerCodeProtocol.TYPE_REGISTER));
        // Picks a code guaranteed to differ from the issued one: 000000, unless that was issued,
        // in which case 111111.
        String wrong = server.code(other, VerCodeProtocol.TYPE_REGISTER).equals("000000") ? "111111" : "000000";
        assertServerError(new RegisterProtocol(other, "secret1", wrong), "验证码错误");
    }

    static void assertServerError(BaseProtocol<?> protocol, String message) throws Throwable {
        try {
            call(protocol);
            // Reached only if call returned normally. The AssertionError from fail is not a
            // MyException, so it escapes the catch and fails the test.
            fail("the server accepted it");
        } catch (MyException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
