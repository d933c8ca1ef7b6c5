/*
 * Wraps every execution of EventBus.register in an around advice that only proceeds, so the
 * original arguments are used and the call's result is returned unchanged.
 */
package app.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class RegisterAspect {

    @Pointcut("execution(* com.brirotro.sdk.common.eventbus.EventBus.register(..))")
    public void register() {
    }

    @Around("register()")
    public Object aroundRegister(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }

}
