package tm.spectrum

import app.complex.ComplexNumber
import app.action.AppUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import sampling.SensorBatch
import app.sensor.AccelerometerProcessor
import app.sensor.AccelerometerResult
import app.binding.chart.removeMean
import app.binding.chart.vectorMagnitudes
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Класс для обработки данных акселерометра: статистический и спектральный анализ
 * объединяются в один сводный результат.
 */
class SpectrumCombineTask(
    private val analyzer: AccelerometerProcessor,
    private val samples: SensorBatch
) {

    /**
     * Запускает два асинхронных процесса обработки данных: один для статистического анализа, другой для
     * спектрального анализа.
     * Результаты этих процессов объединяются в один результат анализа.
     */
    suspend fun run(): AccelerometerResult {

        // coroutineScope returns only after both branches finish; if either branch throws, the
        // other is cancelled and run rethrows the exception.
        return coroutineScope {
            // Статистический анализ
            val stats = async {
                // These casts throw ClassCastException if the batch holds any other array type.
                val xValues = samples.x as FloatArray
                val yValues = samples.y as FloatArray
                val zValues = samples.z as FloatArray
                val timestamps = samples.timestamps as LongArray
                // Оценка энергии сигнала как суммы квадратов
                val centeredSignal = removeMean(vectorMagnitudes(xValues, yValues, zValues))
                // Energy covers the whole batch, not just the trimmed segment used for
                // orientation.
                var energy = 0f
                for (value in centeredSignal) {
                    energy += value * value
                }
                // Примерное определение частоты дискретизации с помощью интервалов между последовательными временными метками
                var totalInterval = 0f
                for (i in 1 until timestamps.size) {
                    val interval = (timestamps[i] - timestamps[i - 1]).toFloat()
                    totalInterval += interval
                }
                // Преобразование среднего интервала (в наносекундах) в частоту
                val frequency = 1_000_000_000f / (totalInterval / (timestamps.size - 1))
                // Обрезка данных до последних frequency * channels выборок
                val sampleSize = minOf(xValues.size, frequency.roundToInt() * analyzer.channels)
                val start = xValues.size - sampleSize
                val endFill = xValues.size
                val xSegment = xValues.slice(start until endFill).toFloatArray()
                val ySegment = yValues.slice(start until endFill).toFloatArray()
                val zSegment = zValues.slice(start until endFill).toFloatArray()
                // Расчет ориентации
                val orientation = FloatArray(3) { 0f }
                for (i in xSegment.indices) {
                    orientation[0] += xSegment[i]
                    orientation[1] += ySegment[i]
                    orientation[2] += zSegment[i]
                }
                // An empty segment divides by zero here and gives NaN.
                orientation[0] /= xSegment.size
                orientation[1] /= xSegment.size
                orientation[2] /= xSegment.size
                // возврат результатов
                AccelerometerResult(
                    energy = energy,
                    frequency = frequency,
                    spectrum = listOf(), // спектр дает спектральный анализ
                    length = xValues.size,
                    orientation = orientation.toList()
                )
            }
            // Спектральный анализ
            val spectrum = async {
                val xValues = samples.x as FloatArray
                val yValues = samples.y as FloatArray
                val zValues = samples.z as FloatArray
                // Расчет величины сигнала
                val signal = removeMean(vectorMagnitudes(xValues, yValues, zValues))
                // Применение оконной функции Хэмминга
                val windowedSignal = FloatArray(signal.size) { 0f }
                for (i in signal.indices) {
                    // These are Hamming coefficients, and 6.2831855 is 2π as a Float. The divisor
                    // is signal.size, not size - 1.
                    windowedSignal[i] = (0.53836f - 0.46164f * cos(i * 6.2831855f / signal.size)) * signal[i]
                }
                // Заполнение до размера FFT
                val paddedSignal = FloatArray(analyzer.fftSize) { 0f }
                // A signal longer than fftSize throws IndexOutOfBoundsException. A shorter one is
                // zero-padded.
                for (i in windowedSignal.indices) {
                    paddedSignal[i] = windowedSignal[i]
                }

                // Преобразование FFT
                val resultFFT = AppUtils.fft(Array(analyzer.fftSize) {
                        ComplexNumber(0f,0f,) }.also {
                    for (i in it.indices) {
                        it[i] = ComplexNumber(paddedSignal[i], 0f)
                        }
                    },
                    ComplexNumber(0f, 2f)
                )
                // Преобразование спектра в магнитуды
                val magnitudes = FloatArray(resultFFT.size) { 0f }
                for (i in resultFFT.indices) {
                    val value = resultFFT[i]
                    magnitudes[i] = sqrt(value.imaginary * value.imaginary + value.real * value.real)
                }
                // Only spectrum is read from this result when the two are merged; the other fields
                // are placeholders.
                AccelerometerResult(
                    energy = 0f,
                    frequency = 0f,
                    spectrum = magnitudes.slice(0..analyzer.fftSize / 2).toList(),
                    length = 0,
                    orientation = emptyList()
                )
            }
            // объединение результатов
            val statsResult = stats.await()
            val spectrumResult = spectrum.await()
            // length is taken from analyzer.samples, not from the batch size counted in the
            // statistics branch.
            AccelerometerResult(
                energy = statsResult.energy,
                frequency = statsResult.frequency,
                spectrum = spectrumResult.spectrum,
                length = analyzer.samples.size,
                orientation = statsResult.orientation
            )
         }
     }
}
