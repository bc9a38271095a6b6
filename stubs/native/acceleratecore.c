/*
 * Stand-in for the executable libacceleratecore.so, the device build's native memory optimizer
 * that ships among the package's native files (a device-level optimizer is not rebuilt here).
 * It appends the request it was given, its arguments joined by spaces as one line, to
 * acceleratecore.log beside itself, so that a run can read back what it was asked, and exits 0.
 */
#include <stdio.h>
#include <string.h>

int main(int argc, char **argv)
{
    char log[4096];
    const char *slash = strrchr(argv[0], '/');
    FILE *out;
    int i;

    snprintf(log, sizeof(log), "%.*sacceleratecore.log",
             slash == NULL ? 0 : (int)(slash - argv[0] + 1), argv[0]);
    out = fopen(log, "a");
    if (out == NULL)
        return 0;
    for (i = 1; i < argc; i++)
        fprintf(out, i == 1 ? "%s" : " %s", argv[i]);
    fputc('\n', out);
    fclose(out);
    return 0;
}
